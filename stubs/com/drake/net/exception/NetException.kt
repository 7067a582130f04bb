package com.drake.net.exception

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

/** Stand-in (Drake Net): a request that failed; [ConvertException] when its response can't be read. */
open class NetException(
    open val request: Request,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)

class ConvertException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : NetException(response.request, message, cause)
