/*
 * Handles an AndroidScope error by logging only its message, without using the scope or
 * rethrowing.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.Logger
import unnamed.StringDecoder

object QueryUserMakeTimesErrorHandler : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        Logger.e(StringDecoder.decode(""), StringDecoder.decode("") + error.message)
    }

}
