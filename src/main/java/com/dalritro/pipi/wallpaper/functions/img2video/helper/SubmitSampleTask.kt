/*
 * Builds a POST body from combinedId and the item's id, runs submitSampleTaskPost on the IO
 * dispatcher, logs the returned graphVideoUrl and resumes cont with it. A failure thrown by the
 * request comes out of await, so cont is not resumed here.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.internal.NetDeferred
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.Logger
import com.drake.net.request.BodyRequest
import unnamed.RequestParam
import unnamed.StringDecoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Submits the sample task and resumes [cont] with the returned video url.
 */
suspend fun CoroutineScope.submitSampleTask(
    cont: Continuation<String>,
    combinedId: String,
    item: I2VListItem
) {
    val path = StringDecoder.decode("")
    val block: (BodyRequest) -> Unit = { request ->
        request.body = (
            RequestParam(
                StringDecoder.decode("") to combinedId,
                StringDecoder.decode("") to item.id
            )
        )
    }
    // Passing a new SupervisorJob makes it the parent of this async, so the request is not a child
    // of the receiver scope's job.
    val result = NetDeferred(
        async(Dispatchers.IO + SupervisorJob()) {
            submitSampleTaskPost(path, null, block)
        }
    ).await()
    Logger.info(
        StringDecoder.decode(""),
        StringDecoder.decode("") + result.graphVideoUrl
    )
    cont.resume(result.graphVideoUrl)
}
