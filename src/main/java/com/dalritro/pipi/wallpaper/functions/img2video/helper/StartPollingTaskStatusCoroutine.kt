/*
 * Suspends while collecting I2VHelper.pollingFlow and hands every state to
 * PollingTaskStatusCollector.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.startPollingTaskStatus() {
    I2VHelper.pollingFlow
        .collect(PollingTaskStatusCollector)
}
