/*
 * Adapts a UrlCallback to a suspended caller. Failure resumes it with an empty string, and success
 * logs the cookie and resumes it with that cookie.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlin.Result
import kotlin.coroutines.Continuation
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.UrlCallback

class I2VUrlCallback(private val cont: Continuation<String>) : UrlCallback {
    override fun onFailure() {
        cont.resumeWith(Result.success(""))
    }

    override fun onSuccess(cookie: String) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + cookie)
        cont.resumeWith(Result.success(cookie))
    }
}
