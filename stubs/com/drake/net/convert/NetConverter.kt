package com.drake.net.convert

import com.drake.net.exception.ConvertException
import java.io.File
import java.lang.reflect.Type
import okhttp3.Response

/**
 * Stand-in (Drake Net): turns a response into the type a request asked for. The default one hands
 * back the body as a String or as the Response itself, and refuses any other type.
 */
interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?

    fun <R> convert(succeed: Type, response: Response): R? = onConvert(succeed, response)

    companion object DEFAULT : NetConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? = when (succeed) {
            // ByteArray and ByteString results are refused here, though Net's default converter
            // reads them from the body.
            String::class.java -> response.body?.string() as R?
            Response::class.java -> response as R?
            File::class.java -> com.drake.net.request.download(response) as R?
            else -> throw ConvertException(response, "No converter for $succeed")
        }
    }
}
