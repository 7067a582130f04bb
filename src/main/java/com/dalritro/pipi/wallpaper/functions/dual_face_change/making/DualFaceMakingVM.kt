/*
 * Submits a face job built from the selected media for one material, then polls for its result
 * until an image URL, a failure status or the poll limit ends it. Results reach observers only
 * through uiState, as Success with an image URL or Error with a message. estimatedTime carries the
 * server's processing estimate scaled by 1000. material and selectedMedia must be set before
 * submitTask, and the id returned by the submit request is stored and sent with every poll.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataQueryFusionResp
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionReq
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionResp
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.Logger
import unnamed.EventTracker3
import unnamed.RequestParam
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager

class DualFaceMakingVM : ViewModel() {
    /**
     * A finished job is reported as one of these; cancelling the poll posts neither.
     */
    sealed class UiState {
        data class Success(val imgUrl: String) : UiState()
        data class Error(val failMsg: String) : UiState()
    }

    companion object {
        private val emptyString = StringDecoder.decode("")
        /**
         * Together these bound the wait: 15 polls spaced 2000 ms apart give roughly 30 s of
         * polling before the timeout Error is posted.
         */
        private var maxPollCount = 15
        private var pollIntervalMillis = 2000L
    }

    private val uiStateLiveData = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> get() = uiStateLiveData

    private val estimatedTimeLiveData = MutableLiveData<Long>()
    val estimatedTime: LiveData<Long> get() = estimatedTimeLiveData

    var material: MaterialBean? = null
    var selectedMedia: ArrayList<LocalMedia> = arrayListOf()

    /**
     * Set from the submit response and sent as the only body parameter of each poll request.
     */
    private var visionProcessId: String = ""
    var submitTimeMillis: Long = 0
    private var pollJob: Job? = null
    /**
     * Incremented once per poll and compared with maxPollCount.
     */
    private var pollCount: Int = 0

    /**
     * Sends the analytics event with the current material's details before posting Success.
     */
    private fun reportSuccess(imgUrl:String){
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                eventName = StringDecoder.decode(""),
                functionType = StringDecoder.decode(""),
                funcSource = StringDecoder.decode(""),
                funcAction = "",
                materialWay = material?.unlockType()?.des.orEmpty(),
                userType = UserManager.currentUserType().code,
                videoNo = material?.videoNo.orEmpty(),
                functionScene = SceneMapper.sceneName(FunctionScene.DUAL_FACE_IMG),
                materialName = material?.name.orEmpty(),
                remark = "",
                sceneCode = SceneMapper.sceneCode(FunctionScene.DUAL_FACE_IMG)
            )
        )
        uiStateLiveData.postValue(UiState.Success(imgUrl))
    }

    /**
     * A submit needs a material id, a video number and at least one picked media item; a null
     * material fails the first check.
     */
    private fun hasValidMaterial(): Boolean {
        return material?.materialId.isNullOrEmpty().not() &&
                material?.videoNo.isNullOrEmpty().not() &&
                selectedMedia.isNotEmpty()
    }


    private fun postFailure(failMsg: String) {
        uiStateLiveData.postValue(UiState.Error(failMsg))
    }

    private fun startTaskCheckLoop() {
        // Each pass waits first and then queries, so the first query comes one interval after
        // submit. A null response or status code 3 ends with Error, and a non-empty image URL ends
        // with Success. Anything else polls again, and running out of polls posts the timeout
        // Error below.
        pollJob = viewModelScope.launch {
            while (pollCount < maxPollCount) {
                pollCount++
                delay(pollIntervalMillis)

                val resultInfo = requestTaskResult()

                if (resultInfo == null) {
                    postFailure(StringDecoder.decode(""))
                    return@launch
                } else {
                    // 检查状态和图片URL
                    if (resultInfo.jobStatusCode == 3) {
                        postFailure(StringDecoder.decode(""))
                        return@launch
                    } else if (!resultInfo.imageUrl.isNullOrEmpty()) {
                        reportSuccess(resultInfo.imageUrl!!)
                        return@launch
                    }
                }
            }
            postFailure(StringDecoder.decode(""))
        }
    }

    private suspend fun requestTaskResult(): BigDataQueryFusionResp? {
        // Turns the callback-style scopeLife request into a suspend call. The coroutine resumes
        // with the parsed response, or with null when the request throws, which the loop treats as
        // a failure.
        return suspendCoroutine<BigDataQueryFusionResp?> { cont ->
            scopeLife {
                val resp = Post<BigDataQueryFusionResp>(StringDecoder.decode("")) {
                    body = RequestParam(StringDecoder.decode("") to visionProcessId)
                }.await()
                Logger.e(StringDecoder.decode(""), resp.toString())
                cont.resume(resp)
            }.catch {
                cont.resume(null)
            }
        }
    }

    fun submitTask() {
        if (!hasValidMaterial()) {
            postFailure(StringDecoder.decode(""))
            return
        }
        // postValue is used throughout because these results arrive from request callbacks rather
        // than from a main-thread caller.
        scopeLife {
            val resp = Post<BigDataSubmitFusionResp>(StringDecoder.decode("")) {
                json(BigDataSubmitFusionReq(
                    urlsList = collectOssUrls(),
                    bboxes = collectFaceRects(),
                    kpss = collectKeyPoints(),
                    materialId = material?.materialId.orEmpty(),
                    videoNo = material?.videoNo.orEmpty()
                ))
            }.await()
            // An empty id means no job was created, so polling never starts.
            if (resp.visionProcessId.isEmpty()) {
                postFailure(StringDecoder.decode(""))
                return@scopeLife
            }

            // Scaled by 1000 into the unit of submitTimeMillis, so a processTime of 12 becomes
            // 12000.
            estimatedTimeLiveData.postValue(resp.processTime * 1000L)
            submitTimeMillis = System.currentTimeMillis()
            visionProcessId = resp.visionProcessId

            // Started only after visionProcessId is stored, because the first query reads it.
            startTaskCheckLoop()
        }.catch {
            // Any network or parse error during the submit request lands here.
            uiStateLiveData.postValue(UiState.Error(StringDecoder.decode("")))
        }
    }

    /**
     * Stops the loop without posting any state; viewModelScope also cancels it when the ViewModel
     * is cleared.
     */
    fun cancelPolling() {
        pollJob?.cancel()
    }

    /**
     * Keeps one entry per selected media, using an empty string for items with no path, so this
     * list has the same length as selectedMedia.
     */
    private fun collectOssUrls(): List<String> {
        return buildList {
            selectedMedia.forEach { media ->
                if (media.path.isNullOrEmpty()) {
                    add("")
                } else {
                    add(media.detectResponse.bigDataOssUrl)
                }
            }
        }
    }

    /**
     * Items with no path or no detected face are skipped, so this list can be shorter than the URL
     * list. The selected face is preferred over the first detected one. Each box is turned from x,
     * y, width, height into corner coordinates, so x=10, y=20, width=100, height=120 gives [10,
     * 20, 110, 140].
     */
    private fun collectFaceRects(): List<List<Int>> {
        return buildList {
            selectedMedia.forEach { media ->
                if (media.path.isNullOrEmpty()) {
                    return@forEach
                }
                val faceInfo = media.detectResponse.selectFaceInfo
                    ?: media.detectResponse.faceInfos?.firstOrNull()
                    ?: return@forEach
                add(
                    listOf(
                        faceInfo.x,
                        faceInfo.y,
                        faceInfo.x + faceInfo.width,
                        faceInfo.y + faceInfo.height
                    )
                )
            }
        }
    }

    /**
     * Uses the same face choice and skipping rules as collectFaceRects, so its entries line up
     * with the boxes. Each contributes that face's key point list unchanged.
     */
    private fun collectKeyPoints(): List<List<List<Double>>> {
        return buildList {
            selectedMedia.forEach { media ->
                if (media.path.isNullOrEmpty()) {
                    return@forEach
                }
                val faceInfo = media.detectResponse.selectFaceInfo
                    ?: media.detectResponse.faceInfos?.firstOrNull()
                    ?: return@forEach
                add(faceInfo.keyPoints)
            }
        }
    }
}
