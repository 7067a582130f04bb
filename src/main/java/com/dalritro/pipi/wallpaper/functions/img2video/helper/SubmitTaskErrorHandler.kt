/*
 * Handles a failed task submission by logging the throwable's message and passing it to the
 * listener's onFailed, as a (scope, throwable) error callback.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.Logger
import unnamed.StringDecoder

class SubmitTaskErrorHandler(private val listener: I2VHelper.TaskCallback) : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(p1: AndroidScope, p2: Throwable) {
        Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + p2.message)
        listener.onFailed(StringDecoder.decode(""), StringDecoder.decode("") + p2.message)
    }
}
