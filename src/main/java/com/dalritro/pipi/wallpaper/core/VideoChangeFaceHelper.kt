/*
 * Runs one remote face-swap job on a picked media file: the file is uploaded to OSS, the resulting
 * URL is submitted as a task, and the task's status is then polled every two seconds until it
 * finishes, fails or runs out of retries. start wraps the caller's callback so that, once cancel
 * has been called, no further result reaches the caller. The mutable state pendingTask, retryCount
 * and cancelled is shared by the chain, and queryJobStatus and scheduleCheck re-enter each other
 * through a background sleep and a post back to the main thread.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.executeCached
import com.brimelor.wallpaper.base.expand.postToMain
import com.dalritro.pipi.wallpaper.base.TaskError
import org.json.JSONArray
import org.json.JSONObject
import unnamed.JsonRequestLoader
import unnamed.OssUploader
import unnamed.RequestSender
import unnamed.StringDecoder
import unnamed.TaskCallback
import unnamed.TaskFailure
import unnamed.UrlCallback

object VideoChangeFaceHelper {

    /**
     * The task that is currently being polled. queryJobStatus compares it by reference to decide
     * whether a polling chain is still current. It is cleared when the job finishes, fails or is
     * cancelled.
     */
    var pendingTask: SubmitTaskBean? = null

    // 剩余的结果查询次数，为0时任务超时
    var retryCount = 15

    /**
     * Set by cancel and reset by start. It stops polling at the next check and hides all later
     * callbacks, but it does not stop an upload or submit that is already in flight.
     */
    private var cancelled: Boolean = false

    /**
     * Makes one status request. On code 2 with a videoInfo it reports the result, on code 3 it
     * reports failure, and on any other code or a request error it schedules another try. A null
     * response or a body that cannot be parsed ends the chain without any callback.
     */
    private fun queryJobStatus(context: Context, scene: FunctionScene, bean: SubmitTaskBean, hy: TaskCallback) {
        // a cancelled task's chain stops, also when a newer task has started since
        if (cancelled || bean !== pendingTask) return
        // Starting from 15 after a submit, queries run at counts 15 down to 1, which is 15
        // requests with 2 s between them. The next call then sees 0 and reports a timeout without
        // sending a request.
        if (retryCount == 0) {
            Tag.logDebug(StringDecoder.decode(""))
            hy.onFailed(TaskFailure(TaskError.TASK_TIME_OUT))
            return
        }

        val json = JSONObject()
        json.put(StringDecoder.decode(""), bean.jobId)
        json.put(StringDecoder.decode(""), bean.processId)
        RequestSender().sendUpdate(json, object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                json?.run {
                    val taskResultBean = GsonUtils.fromJson(optString(StringDecoder.decode("")), FaceTaskResultBean::class.java)
                    taskResultBean?.run {
                        Tag.logDebug(StringDecoder.decode("") + jobStatusCode + StringDecoder.decode("") + videoInfo)
                        if (jobStatusCode == 2 && videoInfo != null) {
                            hy.onQueried(videoInfo!!)
                        } else if (jobStatusCode == 3) {
                            Tag.logDebug(StringDecoder.decode("") + jobStatus)
                            hy.onFailed(TaskFailure(TaskError.TASK_EXECUTE_FAILED))
                        } else {
                            scheduleCheck(context, scene, bean, hy)
                        }
                    }
                }
            }

            override fun onError(json: JSONObject?) {
                scheduleCheck(context, scene, bean, hy)
            }

        })
    }

    /**
     * The decrement happens before the wait, so each scheduled retry uses up one count even if the
     * chain is stopped by a cancel before it runs again.
     */
    private fun scheduleCheck(context: Context, scene: FunctionScene, bean: SubmitTaskBean, hy: TaskCallback) {
        retryCount--
        executeCached {
            // The wait runs inside executeCached. queryJobStatus is then posted back through
            // postToMain, so the callbacks reach the caller from there.
            Thread.sleep(2000)
            postToMain {
                Tag.logDebug(StringDecoder.decode(""))
                queryJobStatus(context, scene, bean, hy)
            }
        }
    }

    /**
     * Asks the server to drop the job, and the response is only logged. pendingTask is cleared
     * straight away without waiting for the reply, so any polling still scheduled for this bean
     * stops at its identity check.
     */
    private fun cancelJob(bean: SubmitTaskBean) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), bean.jobId)
        json.put(StringDecoder.decode(""), bean.processId)
        RequestSender().sendResume(json, object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                Tag.logDebug(StringDecoder.decode("") + bean.jobId + StringDecoder.decode(""))
            }

            override fun onError(json: JSONObject?) {
                Tag.logDebug(StringDecoder.decode("") + bean.jobId + StringDecoder.decode(""))
            }

        })
        pendingTask = null
    }


    /**
     * Builds the request from the task parameters plus a data array holding a single entry for the
     * uploaded URL. A face box is attached only when the media has a selected face from detection.
     */
    private fun submitTask(context: Context, params: RequestTaskParams, url: String, localMedia: LocalMedia, scene: FunctionScene, hy: TaskCallback) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), params.activityId)
        json.put(StringDecoder.decode(""), params.materialId)
        json.put(StringDecoder.decode(""), params.innerMaterialId)
        json.put(StringDecoder.decode(""), params.modelCode)
        val data = JSONArray()

        run {
            val scrItem = JSONObject()
            scrItem.put(StringDecoder.decode(""), url)
            scrItem.put(StringDecoder.decode(""), StringDecoder.decode(""))

            localMedia.detectResponse?.selectFaceInfo?.run {
                Tag.logDebug(StringDecoder.decode("") + this)
                // 选中人脸的位置和尺寸
                val faceBox = JSONObject()
                faceBox.put(StringDecoder.decode(""), height)
                faceBox.put(StringDecoder.decode(""), width)
                faceBox.put(StringDecoder.decode(""), x)
                faceBox.put(StringDecoder.decode(""), y)
                scrItem.put(StringDecoder.decode(""), faceBox)
            }
            data.put(scrItem)
        }


        json.put(StringDecoder.decode(""), data)

        RequestSender().sendRefresh(json, object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                json?.run {
                    val taskBean = GsonUtils.fromJson(optString(StringDecoder.decode("")), SubmitTaskBean::class.java)
                    taskBean?.run {
                        Tag.logDebug(StringDecoder.decode(""))
                        // These steps must run in this order. pendingTask is set and the count is
                        // reset before the first query, because queryJobStatus returns at once if
                        // its bean is not pendingTask.
                        pendingTask = this
                        retryCount = 15
                        hy.onSubmitted(this)
                        queryJobStatus(context, scene, this, hy)
                    }
                }
            }

            override fun onError(json: JSONObject?) {
                // Only the PORTRAIT_DRIVER scene passes the server's error text on to the caller
                // as the failure reason.
                if (scene == FunctionScene.PORTRAIT_DRIVER) {
                    val reason = json?.optString(StringDecoder.decode(""))
                    hy.onFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED, reason))
                } else {
                    hy.onFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
                }

            }

        })
    }

    private fun uploadMedia(context: Context, params: RequestTaskParams, localMedia: LocalMedia, scene: FunctionScene, hy: TaskCallback) {
        val request = OssParameters().apply {
            ossFilePath = OssUploader.OssPathConfig.devicePath + localMedia.fileName
            contentType = OssUploader.OssPathConfig.folder
            path = localMedia.cacheFileName
        }
        OssUploader.upload(context, request, object : UrlCallback {
            override fun onError() {
                hy.onFailed(TaskFailure(TaskError.OSS_UPLOAD_ERROR))
            }

            override fun onSuccess(url: String) {
                Tag.logDebug(StringDecoder.decode("") + url)
                submitTask(context, params, url, localMedia, scene, hy)
            }

        })
    }

    /**
     * If no task has been submitted yet, this only sets the flag. A submit that succeeds
     * afterwards still stores pendingTask, but polling returns immediately and the wrapper stays
     * silent.
     */
    fun cancel() {
        cancelled = true
        pendingTask?.run { cancelJob(this) }
    }

    /**
     * Each callback in the wrapper checks cancelled. The terminal callbacks also clear pendingTask
     * whether or not the run was cancelled.
     */
    fun start(context: Context, params: RequestTaskParams, localMedia: LocalMedia, scene: FunctionScene, hy: TaskCallback) {
        cancelled = false
        uploadMedia(context, params, localMedia, scene, object : TaskCallback {
            override fun onSubmitted(bean: SubmitTaskBean) {
                if (!cancelled)
                    hy.onSubmitted(bean)
            }

            override fun onQueried(info: FaceTaskVideoInfo) {
                pendingTask = null
                if (!cancelled)
                    hy.onQueried(info)
            }

            override fun onFailed(failure: TaskFailure) {
                pendingTask = null
                if (!cancelled)
                    hy.onFailed(failure)
            }

        })
    }

}
