/*
 * Runs one image-to-video job for a screen and reports the outcome through two LiveData streams.
 * `submitTask` chooses the sample path or the normal path from `rawMaterial.type`. Both paths end
 * in `onTaskSuccess`, which posts a video, or in `logTaskResult`, which posts a status, and both
 * clear `isBusy`. The normal path first turns the chosen medias into one local image, uploads it,
 * then submits it to `I2VHelper` with a callback kept in `helperListener`. `rawMaterial` must be
 * set before `submitTask` is called, because every later step reads it with `!!`.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.ImgCombiner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.TimeFormatter

class I2VMakingVM : ViewModel() {

    companion object {
        private val logTag = StringDecoder.decode("")
    }

    val emptyText = StringDecoder.decode("")
    val statusText = StringDecoder.decode("")
    /**
     * Falls back to an empty string when `listItem` or its `materialName` is null.
     */
    val itemName: String
        get() = listItem?.let { listItem -> listItem.materialName ?: "" } ?: ""
    // 制作文件数据
    var rawMaterial: I2VMakeRawMaterial? = null
    // 制作列表条目
    var listItem: I2VListItem? = null

    // LiveData
    private val videoLiveData = MutableLiveData<I2VTaskResultVideo>()
    private val statusLiveData = MutableLiveData<String>()

    // 是否在生成中
    var isBusy: Boolean = false
    // 开始时间
    private var startTime: Long = 0

    private var submitResponse: I2VSubmitTaskResp? = null

    /**
     * Holds the callback registered in `submitNormalTask`; each submission replaces it, so
     * `onCleared` only removes the most recent one.
     */
    private var helperListener: I2VHelper.TaskCallback? = null

    fun getStatusLiveData(): LiveData<String> {
        return statusLiveData
    }

    fun getVideoLiveData(): LiveData<I2VTaskResultVideo> {
        return videoLiveData
    }

    /**
     * Unregisters the callback so `I2VHelper` stops calling into this cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        // 结束任务自动释放
        helperListener?.let {
            I2VHelper.removeCallbacks(it)
        }
    }

    fun submitTask(context: Context) {
        isBusy = true
        if (rawMaterial == null) {
            return
        }
        viewModelScope.launch {
            // 获取参数
            val finalRawMaterial = rawMaterial!!
            // `startTime` is set only on this branch; `onTaskSuccess` later subtracts it to log
            // the elapsed time.
            if (finalRawMaterial.type == I2VMakeRawMaterial.Type.SAMPLE) {
                startTime = System.currentTimeMillis()
                Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""))
                submitSampleTask()
            } else {
                submitNormalTask(context)
            }
        }
    }

    /**
     * Failure end point for every path. It clears `isBusy` and posts a status string, and the
     * shown callers always pass a null `taskResult`.
     */
    private fun logTaskResult(taskResult: I2VTaskResult?, errorMsg: String) {
        isBusy = false
        Logger.debug(logTag, StringDecoder.decode("") + rawMaterial!!.item.id + StringDecoder.decode("") + taskResult?.model + StringDecoder.decode("") + errorMsg)
        statusLiveData.postValue(StringDecoder.decode(""))
    }

    private fun submitSampleTask() {
        viewModelScope.launch {
            val response = I2VHelper.submitSampleTask(rawMaterial!!.item, rawMaterial!!.sampleIdList).orEmpty()
            // The five-second wait runs before the response is checked, so success and failure are
            // both reported after it.
            delay(5000L)
            // `orEmpty()` turns a null response into an empty string, which takes the failure
            // branch.
            if (response.isNotEmpty()) {
                // Wraps the returned URL in a one-element video list, so `onTaskSuccess` can read
                // `first()` the same way as for normal tasks.
                val sampleTaskResult = I2VTaskResult(videoResult = listOf(I2VTaskResultVideo(url = response)))
                onTaskSuccess(sampleTaskResult)
            } else {
                logTaskResult(null, StringDecoder.decode(""))
            }
        }
    }

    /**
     * Posts only the first video. An empty `videoResult` would make `first()` throw
     * `NoSuchElementException`.
     */
    private fun onTaskSuccess(taskResult: I2VTaskResult) {
        isBusy = false
        Logger.info(logTag, StringDecoder.decode("") + rawMaterial!!.item.id + StringDecoder.decode("") + TimeFormatter.format(System.currentTimeMillis() - startTime) + StringDecoder.decode("") + taskResult.id + StringDecoder.decode("") + taskResult.videoResult.first().url)
        videoLiveData.postValue(taskResult.videoResult.first())
    }

    private fun submitNormalTask(context: Context) {
        Logger.warn(logTag, StringDecoder.decode(""))
        viewModelScope.launch {
            // Any exception from downloading, combining or uploading ends the run through
            // `logTaskResult`, passing the exception message.
            val imgFile = try {
                preProcessUserImg(context)
            } catch (e: Exception) {
                logTaskResult(null, e.message.orEmpty())
                return@launch
            }
            helperListener = object : I2VHelper.TaskCallback {
                override fun onSuccess(taskResult: I2VTaskResult) {
                    onTaskSuccess(taskResult)
                    Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + taskResult.id + StringDecoder.decode("") + taskResult.videoResult.first().url)
                }

                override fun onFailed(taskId: String, errorMsg: String) {
                    logTaskResult(null, errorMsg)
                    Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + taskId + StringDecoder.decode("") + errorMsg)
                }
            }
            helperListener?.let {
                I2VHelper.submitTask(rawMaterial!!.item, imgFile, it)
                // Runs as soon as `submitTask` returns, while the result still arrives later
                // through the callback.
                I2VCacheReleaseHelper.releaseCache()
            }
        }
    }

    private fun elapsedText(): String {
        val elapsedTime = System.currentTimeMillis() - startTime
        return StringDecoder.decode("") + TimeFormatter.format(elapsedTime)
    }

    private suspend fun preProcessUserImg(context: Context): String {
        val medias = rawMaterial!!.medias
        // Combining starts at two medias, and only the first two are used. With three medias, the
        // third is ignored.
        val needCombine = medias.size > 1
        val localMedia1: LocalMedia
        if (needCombine) {
            val localMedia = medias.first()
            val localMedia2 = medias[1]
            // A non-empty `cacheFileName` is taken as an existing local file; otherwise the media
            // path is downloaded first.
            val img1 = if (localMedia.cacheFileName.isNullOrEmpty()) {
                downloadImg(context, localMedia.path)
            } else localMedia.cacheFileName!!
            val img2 = if (localMedia2.cacheFileName.isNullOrEmpty()) {
                downloadImg(context, localMedia2.path)
            } else localMedia2.cacheFileName!!
            val file = ImgCombiner.combine(context, img1, img2)
            // Wraps the combined file in a new `LocalMedia` so the upload below reads `fileName`
            // and `cacheFileName` the same way in both branches.
            val localMedia0 = LocalMedia()
            localMedia0.fileName = file.name
            localMedia0.cacheFileName = file.absolutePath
            localMedia1 = localMedia0
        } else {
            localMedia1 = medias.first()
            // Writes the downloaded path back into the media, so a repeated run skips the
            // download.
            if (localMedia1.cacheFileName.isNullOrEmpty()) localMedia1.cacheFileName = downloadImg(context, localMedia1.path)
        }
        // A null upload result becomes an empty string, which is still passed on to `submitTask`.
        return I2VHelper.uploadToOss(context, localMedia1.fileName, localMedia1.cacheFileName).orEmpty()
    }

    /**
     * Downloads on the IO dispatcher into `context.cacheDir` and returns the file's absolute path.
     * `await()` suspends until the download finishes, and a failure propagates to the catch in
     * `submitNormalTask`.
     */
    private suspend fun downloadImg(context: Context, imgUrl: String): String = withContext(Dispatchers.IO) {
        // 下载图片到缓存目录
        val file = Get<File>(imgUrl) {
            setDownloadDir(context.cacheDir.path)
        }.await()
        file.absolutePath
    }
}
