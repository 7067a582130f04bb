/*
 * Logs a failed task query and resumes the continuation with TaskState.Failure, so the suspended
 * caller gets a failure value instead of an exception.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.TaskState
import unnamed.Logger
import unnamed.StringDecoder

class QuerySpecifyTaskErrorHandler(
    private val id: Int,
    private val taskId: String,
    private val cont: Continuation<TaskState<I2VTaskResult>>
) : ((AndroidScope, Throwable) -> Unit) {

    override fun invoke(scope: AndroidScope, error: Throwable) {
        Logger.error(
            StringDecoder.decode(""),
            StringDecoder.decode("") + id + StringDecoder.decode("") + taskId + StringDecoder.decode("") + error.message
        )
        // The Failure id is the numeric id as text (42 gives "42"), not taskId. A null error
        // message falls back to a fixed decoded text.
        cont.resume(TaskState.Failure(id.toString(), error.message ?: StringDecoder.decode("")))
    }
}
