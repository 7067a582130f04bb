/*
 * Each call builds a new IO-dispatcher scope whose SupervisorJob keeps one failing child from
 * cancelling its siblings.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object I2VHelperAsyncScope : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
