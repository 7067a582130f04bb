/*
 * Error callback that ignores the scope and exception and always resumes the waiting continuation
 * with an empty string.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.Result
import kotlin.coroutines.Continuation

/**
 * 获取素材名称失败时，以空字符串恢复
 */
class I2VMaterialNameErrorHandler(private val cont: Continuation<String>) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        cont.resumeWith(Result.success(""))
    }
}
