package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.Result
import kotlin.coroutines.Continuation
import unnamed.Logger
import unnamed.StringDecoder

/**
 * Logs a failed sample task submission and resumes [cont] with an empty url.
 */
class SubmitSampleTaskErrorBlock(
    private val cont: Continuation<String>
) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scd: AndroidScope, e: Throwable) {
        Logger.error(
            StringDecoder.decode(""),
            StringDecoder.decode("") + e.message
        )
        cont.resumeWith(Result.success(""))
    }
}
