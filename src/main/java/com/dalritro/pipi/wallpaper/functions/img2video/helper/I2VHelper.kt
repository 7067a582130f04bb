/*
 * Submits image-to-video jobs, uploads local media to OSS, polls the server for queued tasks and
 * passes results to registered callbacks. The shared state is processStatusMap (process id to
 * material id), callbacks keyed by task id, currentTaskId and the taskInQueue flag. init or
 * queryTaskInQueue fills the map and sets the flag, and then startPolling launches one collector
 * of pollingFlow. Each terminal state goes to handleResult or onTaskFailed, which notify and then
 * drop the current task's entries, after which the queue is queried again to decide whether to
 * keep polling. taskInQueue must be true before polling starts, or the flow ends at once.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import com.drake.net.scope.NetCoroutineScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.Logger
import unnamed.OssUploader
import unnamed.StringDecoder
import unnamed.TaskState
import unnamed.UserManager

/**
 * 图像转视频任务的提交与轮询
 */
object I2VHelper {

    // flag有任务在任务队列中
    internal var taskInQueue: Boolean = false

    // 用户剩余次数
    private var remainingTimes: Int = 0
    /**
     * Invoked after submitTask's launched block finishes, and on every result or failure dispatch,
     * whichever task it belongs to.
     */
    private var pendingCallback: (() -> Unit)? = null
    /**
     * Task id to listener; entries leave through removeCallback (current task only) or
     * removeCallbacks.
     */
    internal var callbacks = hashMapOf<String, TaskCallback>()
    /**
     * Process id to material id, with -1 when the server's material id is not an integer; polling
     * picks its tasks from these keys.
     */
    internal var processStatusMap = hashMapOf<String, Int>()
    private var materialNameCache = hashMapOf<String, String>()
    /**
     * Task currently being polled; handleResult, onTaskFailed, the tracking helpers and
     * removeCallback all read it rather than taking an id.
     */
    internal var currentTaskId: String = ""
    private val asyncScope by lazy { CoroutineScope(Dispatchers.IO) }
    /**
     * Held so startPolling can tell whether a collector is still running.
     */
    private var pollingJob: Job? = null
    /**
     * Ten seconds between queries; the first query also waits one full interval.
     */
    const val POLL_INTERVAL_MS = 10000L
    private val TAG = StringDecoder.decode("")
    private val netScope by lazy { NetCoroutineScope() }
    internal var freeTimes: Int = 0
    /**
     * Cold flow, so each collect starts over from the taskInQueue check and the initial delay.
     */
    internal val pollingFlow: Flow<TaskState<I2VTaskResult>> = flow {
        if (!taskInQueue) return@flow
        delay(POLL_INTERVAL_MS)
        while (true) {
            // Keeps the current task while it is still mapped, otherwise takes the first key in
            // HashMap iteration order (not submission order). For example, once "A" is removed and
            // the map is {"B"→5}, "B" becomes current.
            currentTaskId =
                if (processStatusMap.containsKey(currentTaskId)) currentTaskId
                else processStatusMap.keys.firstOrNull().orEmpty()
            // No tracked tasks remain, so the flag is cleared and polling ends without emitting.
            if (currentTaskId.isEmpty()) {
                Logger.e(StringDecoder.decode(""), StringDecoder.decode(""))
                taskInQueue = false
                break
            }
            val materialId = processStatusMap[currentTaskId] ?: run {
                Logger.e(StringDecoder.decode(""), StringDecoder.decode(""))
                taskInQueue = false
                return@flow
            }
            val taskState = querySpecifyTask(materialId, currentTaskId)
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""))
            // Every state is emitted, including non-terminal ones; the collector acts only on
            // Success and Failure.
            emit(taskState)
            if (taskState is TaskState.Success || taskState is TaskState.Failure) {
                // 任务结束后重新查询任务队列
                queryTaskInQueue()
            }
            // 任务队列已无任务时结束轮询
            if (!taskInQueue) {
                break
            }
            delay(POLL_INTERVAL_MS)
        }
    }.flowOn(
        Dispatchers.IO
    ).catch {
        // Any exception upstream ends the flow and is reported as a failure of currentTaskId; the
        // job then completes, so a later startPolling can launch a new one.
        Logger.e(
            StringDecoder.decode(""),
            StringDecoder.decode("") + currentTaskId + StringDecoder.decode("") + it.message
        )
        onTaskFailed(currentTaskId, it.message ?: StringDecoder.decode(""))
    }


    /**
     * 初始化
     */
    fun init() {
        // Returns at once when isSdkReady() is true, so queue restoration runs only while it
        // reports false.
        if (UserManager.isSdkReady()) {
            return
        }
        Logger.d(TAG, StringDecoder.decode(""))
        // Launched separately and not awaited by the queue restore below.
        queryUserMakeTimes()
        netScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val tasks = QueryTaskInQueueBody()(this)
                    Logger.i(TAG, StringDecoder.decode("") + tasks.count())
                    if (tasks.count() != 0) {
                        updateTaskStatus(tasks)
                        // The flag is set before startPolling because pollingFlow returns
                        // immediately while it is false.
                        taskInQueue = true
                        startPolling()
                    }
                }
            } catch (tr: Throwable) {
                // Failures are only logged, and taskInQueue keeps its previous value.
                Logger.e(TAG, StringDecoder.decode("") + tr.message)
            }
        }
    }

    /**
     * 无剩余次数 (小于等于0)
     */
    fun noRemainingTimes() = freeTimes <= 0

    fun setCallback(pt: (() -> Unit)?) {
        pendingCallback = pt
    }

    fun getCallback(): (() -> Unit)? = pendingCallback

    /**
     * 上传选中的本地素材至OSS
     */
    suspend fun uploadToOss(context: Context, ossPath: String, path: String): String? {
        Logger.d(TAG, StringDecoder.decode(""))
        // Suspends until I2VUrlCallback resumes the continuation; the OSS path is devicePath with
        // ossPath appended directly.
        return suspendCoroutine { cont ->
            val parameters = OssParameters().apply {
                ossFilePath = OssUploader.OssPathConfig.devicePath + ossPath
                contentType = OssUploader.OssPathConfig.folder
                this.path = path
            }
            OssUploader.upload(
                context,
                parameters,
                I2VUrlCallback(cont)
            )
        }
    }

    /**
     * 查询用户是否有任务在任务队列中
     */
    suspend fun isTaskInQueue(): Boolean {
        Logger.d(TAG, StringDecoder.decode(""))
        // Answers from the local flag and only queries the server while the flag is true.
        if (!taskInQueue) {
            Logger.i(TAG, StringDecoder.decode(""))
            return false
        }
        Logger.d(TAG, StringDecoder.decode(""))
        return queryTaskInQueue()
    }

    /**
     * 构建原始素材信息
     */
    fun getRawMaterial(list: List<LocalMedia>, item: I2VListItem): I2VMakeRawMaterial {
        val idList = StringBuilder()
        // SAMPLE only if every item has a non-empty origin url, and one missing url makes it
        // CUSTOM. The id string still lists only items that have urls: three items where ids 7 and
        // 9 have urls give CUSTOM with "7", separator, "9". An empty list gives SAMPLE with an
        // empty id string.
        var sampleEnough = true
        for (media in list) {
            if (media.i2VSampleOriginUrl.isNullOrEmpty()) {
                sampleEnough = false
            } else {
                if (idList.isNotEmpty()) {
                    idList.append(StringDecoder.decode(""))
                }
                idList.append(media.i2VSampleId)
            }
        }
        val type = if (sampleEnough) I2VMakeRawMaterial.Type.SAMPLE
        else I2VMakeRawMaterial.Type.CUSTOM
        return I2VMakeRawMaterial(type, idList.toString(), list, item)
    }

    /**
     * 提交任务至服务端
     */
    fun submitTask(item: I2VListItem, right: String, callback: TaskCallback) {
        Logger.d(TAG, StringDecoder.decode(""))
        netScope.launch {
            // The pending callback and the tracking event below run only after this returns
            // normally; errors go to SubmitTaskErrorHandler.
            submitTaskAndRecord(callback, item, right)
            Logger.i(TAG, StringDecoder.decode("") + currentTaskId)
            pendingCallback?.invoke()
            // 提交任务分析事件
            I2VTrackHelper.submitSampleTask(2)
        }.catch(SubmitTaskErrorHandler(callback))
    }

    /**
     * 提交模板任务
     */
    suspend fun submitSampleTask(i2VSample: I2VListItem, sampleId: String): String? {
        Logger.d(TAG, StringDecoder.decode(""))
        // The continuation is resumed by the scope-level submitSampleTask or by
        // SubmitSampleTaskErrorBlock.
        return suspendCoroutine { cont ->
            netScope.launch {
                // Resolves to a CoroutineScope extension taking the continuation, not a recursive
                // call of this method.
                this.submitSampleTask(cont, sampleId, i2VSample)
                // 提交模板任务分析事件
                I2VTrackHelper.submitSampleTask(1)
            }.catch(SubmitSampleTaskErrorBlock(cont))
        }
    }

    /**
     * 移除事件监听回调
     */
    fun removeCallbacks(callback: TaskCallback) {
        // Filtering builds a separate map, so every task id bound to this listener is removed
        // without altering callbacks while iterating it.
        callbacks.filter {
            it.value == callback
        }.keys.takeIf { it.isNotEmpty() }
            ?.let {
                callbacks.keys.removeAll(it)
            }
    }

    /**
     * 获取模板素材名称
     */
    suspend fun getMaterialNameById(id: String): String? {
        // Read before suspending; a cached empty name counts as a miss and triggers a fetch.
        val cachedName = materialNameCache[id]
        return suspendCoroutine { cont ->
            if (cachedName?.isNotEmpty() == true) {
                cont.resume(cachedName)
            } else {
                netScope.launch {
                    fetchMaterialName(id, cont)
                }.catch(I2VMaterialNameErrorHandler(cont))
            }
        }
    }

    /**
     * 获取用户可制作次数
     */
    private fun queryUserMakeTimes() {
        Logger.d(TAG, StringDecoder.decode(""))
        netScope.launch {
            // Calls a CoroutineScope extension, not this private method itself.
            this.queryUserMakeTimes()
        }.catch(QueryUserMakeTimesErrorHandler)
    }

    /**
     * 查询用户队列中的任务，并记录任务id对应的素材id
     */
    private suspend fun queryTaskInQueue(): Boolean {
        // Entries are only merged into processStatusMap, never removed here. When the flag goes
        // from true to false, make times are refreshed. An exception returns false and leaves the
        // flag unchanged. When called from pollingFlow, startPolling is a no-op because that job
        // is still active.
        return try {
            val data: List<I2VWorkItem> = withContext(Dispatchers.IO) {
                QueryTaskInQueueBody()(this)
            }
            updateTaskStatus(data)
            val hasTask = data.isNotEmpty()
            if (taskInQueue && !hasTask) {
                queryUserMakeTimes()
            }
            Logger.i(TAG, StringDecoder.decode("") + hasTask)
            taskInQueue = hasTask
            if (taskInQueue) {
                startPolling()
            }
            taskInQueue
        } catch (e: Exception) {
            Logger.e(TAG, StringDecoder.decode("") + e.message)
            false
        }
    }

    /**
     * 更新任务状态
     */
    private fun updateTaskStatus(data: List<I2VWorkItem>) {
        if (data.isEmpty()) {
            return
        }
        data.forEach {
            val processId = it.processId
            // A non-integer material id is stored as -1 instead of being skipped.
            val materialId = it.materialId.toIntOrNull() ?: -1
            processStatusMap[processId] = materialId
        }
    }

    /**
     * 查询指定任务结果（视频制作结果）
     */
    private suspend fun querySpecifyTask(materialId: Int, processId: String): TaskState<I2VTaskResult> {
        Logger.d(TAG, StringDecoder.decode("") + materialId + StringDecoder.decode("") + processId)
        // Suspends until QuerySpecifyTaskBody or QuerySpecifyTaskErrorHandler resumes the
        // continuation.
        return suspendCoroutine { cont ->
            netScope.launch {
                QuerySpecifyTaskBody(materialId, processId, cont)(this)
            }.catch(QuerySpecifyTaskErrorHandler(materialId, processId, cont))
        }
    }

    /**
     * 结果分发
     */
    internal fun handleResult(taskId: String, result: I2VTaskResult) {
        pendingCallback?.invoke()
        // Must run before removeCallback, since trackSuccess reads the material id of
        // currentTaskId.
        trackSuccess()
        Logger.d(TAG, StringDecoder.decode("") + taskId + StringDecoder.decode("") + findCallback(taskId))
        // The pending callback and tracking above already fired even for an empty id.
        if (taskId.isEmpty()) {
            return
        }
        // The lookup uses taskId but removeCallback clears currentTaskId's entries; from the
        // polling collector both are the same id.
        findCallback(taskId)?.let {
            Logger.d(TAG, StringDecoder.decode(""))
            it.onSuccess(result)
            removeCallback()
        }
    }

    /**
     * 任务失败回调分发
     */
    internal fun onTaskFailed(taskId: String, message: String) {
        pendingCallback?.invoke()
        // As in handleResult, this runs before the current task's entry is removed.
        trackFailed(message)
        Logger.d(TAG, StringDecoder.decode("") + taskId + StringDecoder.decode("") + findCallback(taskId))
        if (taskId.isEmpty()) {
            return
        }
        findCallback(taskId)?.let {
            Logger.d(TAG, StringDecoder.decode(""))
            it.onFailed(taskId, message)
            removeCallback()
        }
    }

    /**
     * 查找回调Callback
     */
    private fun findCallback(taskId: String): TaskCallback? {
        return callbacks[taskId] ?: null
    }

    /**
     * 移除当前任务的记录及回调
     */
    private fun removeCallback() {
        processStatusMap.remove(currentTaskId)
        callbacks.remove(currentTaskId)
    }

    private fun trackSuccess() {
        // Captured before launching, so the later removeCallback cannot null it for the tracking
        // coroutine.
        val materialId = processStatusMap[currentTaskId]
        asyncScope.launch {
            I2VTrackHelper.trackMakeSuccess(materialId)
        }
    }

    private fun trackFailed(message: String) {
        val materialId = processStatusMap[currentTaskId]
        asyncScope.launch {
            I2VTrackHelper.trackMakeFailed(materialId, message)
        }
    }

    internal fun startPolling() {
        // Only one collector at a time; calls while it runs return without effect.
        if (pollingJob?.isActive == true) {
            return
        }
        Logger.d(TAG, StringDecoder.decode(""))
        pollingJob = asyncScope.launch {
            pollingFlow.collect {
                when (it) {
                    is TaskState.Success -> {
                        handleResult(
                            currentTaskId, it.data
                        )
                    }

                    is TaskState.Failure -> {
                        onTaskFailed(
                            currentTaskId, it.message
                        )
                    }

                    else -> Unit
                }
            }
        }
    }

    private fun stopPolling() {
        // Cancelling interrupts the collector's delay, and clearing the job lets startPolling
        // launch a fresh one.
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * 用户剩余次数
     */
    fun getRemainingTimes() = remainingTimes

    /**
     * 素材的任务结果视频地址：该素材在队列中的任务查询到的结果，没有时为空
     */
    suspend fun fetchResultUrl(materialId: String): String {
        // Returns "" for a non-integer id, for no queued process with that material, or for any
        // non-Success state. For example, "12" with {"p1"→12} queries p1 and returns its first
        // video url.
        val id = materialId.toIntOrNull() ?: return ""
        val processId = processStatusMap.entries.firstOrNull { it.value == id }?.key ?: return ""
        val state = querySpecifyTask(id, processId)
        return (state as? TaskState.Success)?.data?.videoResult?.firstOrNull()?.url.orEmpty()
    }

    internal fun cacheMaterialNameValue(id: String, name: String) {
        // Overwrites any earlier name for the same id.
        materialNameCache[id] = name
    }

    /**
     * 提交结果回调
     */
    interface TaskCallback {
        /**
         * 任务成功时回调
         */
        fun onSuccess(taskResult: I2VTaskResult)

        /**
         * 任务处理失败或异常回调
         */
        fun onFailed(taskId: String, errorMsg: String)
    }
}
