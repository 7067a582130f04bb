/*
 * Handles each polled image-to-video task state. A success with a non-empty video result goes to
 * I2VHelper.handleResult, while an empty success or a failure goes to I2VHelper.onTaskFailed, and
 * a running state is only logged. startPollingTaskStatus attaches it to I2VHelper.pollingFlow, so
 * it runs once per emitted state, in order.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger
import unnamed.TaskState
import unnamed.StringDecoder

object PollingTaskStatusCollector : FlowCollector<TaskState<I2VTaskResult>> {
    override suspend fun emit(value: TaskState<I2VTaskResult>) {
        when (value) {
            is TaskState.Success -> {
                val taskId = value.data.id
                Logger.i(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + taskId + StringDecoder.decode("")
                )
                // An empty videoResult is treated as a failure even though the state reports
                // success.
                if (value.data.videoResult.isEmpty()) {
                    I2VHelper.onTaskFailed(taskId, StringDecoder.decode(""))
                } else {
                    I2VHelper.handleResult(taskId, value.data)
                }
            }

            is TaskState.Running -> {
                val taskId = value.data.id
                Logger.d(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + taskId + StringDecoder.decode("")
                )
            }

            is TaskState.Failure -> {
                Logger.e(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + value.taskId + StringDecoder.decode("") + value.message
                )

                val taskId = value.taskId
                // A Failure without a taskId is still reported, using an empty string as the id.
                I2VHelper.onTaskFailed(taskId ?: "", value.message)
            }
        }
    }
}
