package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger
import unnamed.Resource
import unnamed.StringDecoder

object PollingTaskStatusCollector : FlowCollector<Resource<I2VTaskResult>> {
    override suspend fun emit(value: Resource<I2VTaskResult>) {
        when (value) {
            is Resource.Success -> {
                val taskId = value.data.id
                Logger.i(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + taskId + StringDecoder.decode("")
                )
                if (value.data.videoResult.isEmpty()) {
                    I2VHelper.updateTaskStatus(taskId, StringDecoder.decode(""))
                } else {
                    I2VHelper.onTaskSucceeded(taskId, value.data)
                }
            }

            is Resource.Loading -> {
                val taskId = value.data.id
                Logger.d(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + taskId + StringDecoder.decode("")
                )
            }

            is Resource.Error -> {
                Logger.e(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + value.taskId + StringDecoder.decode("") + value.message
                )

                val taskId = value.taskId
                I2VHelper.updateTaskStatus(taskId ?: "", value.message)
            }
        }
    }
}
