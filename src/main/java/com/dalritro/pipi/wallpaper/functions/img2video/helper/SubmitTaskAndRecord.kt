/*
 * Submits an image-to-video task and records it in the shared I2VHelper state. It posts a request
 * built from the item and user image URL and awaits the response. It then stores the returned task
 * id with its listener and item id. Polling starts only after these entries are written.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger
import unnamed.StringDecoder

suspend fun CoroutineScope.submitTaskAndRecord(listener: I2VHelper.TaskCallback, item: I2VListItem, userImgUrl: String) {
    val postResp: I2VSubmitTaskResp = Post<I2VSubmitTaskResp>(
            StringDecoder.decode(""),
            block = SubmitTaskResultBlock(item, userImgUrl)
    ).await()
    Logger.info(
            StringDecoder.decode(""),
            StringDecoder.decode("") + postResp.id + StringDecoder.decode("") + postResp.requestId,
    )

    // Register the submitted task so its result can be routed back to the listener
    val helper = I2VHelper
    I2VHelper.taskInQueue = true
    I2VHelper.currentTaskId = postResp.id
    I2VHelper.callbacks[postResp.id] = listener
    I2VHelper.processStatusMap[postResp.id] = item.id

    // The material name is keyed by the item id as a string, the same form the tracking functions
    // pass to getMaterialNameById.
    helper.cacheMaterialNameValue(item.id.toString(), item.materialName)

    helper.startPolling()
}
