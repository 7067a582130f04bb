/*
 * Queries the user's make-times on Dispatchers.IO, stores the remaining count in
 * I2VHelper.freeTimes, then logs the total and remaining counts.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.internal.NetDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.Logger
import unnamed.StringDecoder

internal suspend fun CoroutineScope.queryUserMakeTimes() {
    val path = StringDecoder.decode("")
    // With a SupervisorJob as parent, a failure does not cancel the caller's scope and surfaces
    // only through await.
    val result = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postDefaultRequest(path, block = QueryUserMakeTimesResultBlock)
    }).await()
    I2VHelper.freeTimes = result.remainNum
    Logger.i(
        StringDecoder.decode(""),
        StringDecoder.decode("") + result.totalNum + StringDecoder.decode("") + result.remainNum
    )
}
