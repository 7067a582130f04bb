/*
 * Prepares a picked face photo for checking and runs the check for a fragment. execMediaCheck
 * drives the flow: copyOrUseCache puts a copy of the media in an app cache folder and records its
 * path in the media's cacheFileName, the three-argument uploadToOss turns that into the value
 * handed to execBigDataDetect, and the detection result is mapped onto a DetectCallback. Each
 * suspending step wraps callback or coroutine work in suspendCoroutine, so each must resume its
 * continuation exactly once. The LocalMedia passed in is shared state, since later steps read the
 * cacheFileName that copyOrUseCache writes.
 */
package com.luck.picture.lib

import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.text.util.EncodeUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.executeCached
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import unnamed.AppConfig
import unnamed.AppSettings
import unnamed.Logger
import unnamed.OssUploader
import unnamed.PathFormatter
import unnamed.StringDecoder
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object DualFaceMediaExecHelper {
    private val TAG = StringDecoder.decode("")
    private const val DELAY_MS = 2000L
    /**
     * Retries allowed after the first check; with DELAY_MS that is at most 6 checks and 5 × 2000
     * ms = 10 s of waiting.
     */
    private const val MAX_COUNT = 5

    /**
     * Outcome of one check: Success carries detections, Failure a message, and Status a pending
     * state that execBigDataDetect retries.
     */
    sealed class DetectResult {
        data class Success(val detections: List<BigDataCheckPhotoResult.Detection>) : DetectResult()
        data class Failure(val message: String) : DetectResult()
        data class Status(val status: Int) : DetectResult()
    }

    /**
     * 双脸图上传OSS，返回上传结果
     */
    suspend fun uploadToOss(context: Context, dualFaceMedia: LocalMedia, scope: CoroutineScope): String {
        // Resumes with the media's cacheFileName, or an empty string if unset; execMediaCheck
        // calls this overload, so its value is the cached path.
        return suspendCoroutine { continuation ->
            scope.launch {
                continuation.resume(dualFaceMedia.cacheFileName ?: "")
            }
        }
    }

    /**
     * 双脸图检测，结果为状态时间隔重试
     */
    suspend fun execBigDataDetect(scope: CoroutineScope, publicFML: String): DetectResult {
        // Checks once, then again after each DELAY_MS pause while the result is a Status,
        // returning the first non-Status result or the last Status after MAX_COUNT retries.
        return suspendCoroutine { continuation ->
            scope.launch {
                var result = checkPhotoResult(scope, publicFML, publicFML)
                var retry = 0
                while (result is DetectResult.Status && retry < MAX_COUNT) {
                    delay(DELAY_MS)
                    result = checkPhotoResult(scope, publicFML, publicFML)
                    retry++
                }
                continuation.resume(result)
            }
        }
    }

    /**
     * 双脸图复制到缓存目录，完成后回调目标文件
     */
    private fun copy2Cache(context: Context, source: LocalMedia, savePath: String, onCopied: (File) -> Any) {
        // Copies the media's content URI to savePath inside executeCached, then hands the target
        // file to onCopied.
        executeCached {
            val target = File(savePath)
            try {
                context.contentResolver.openInputStream(Uri.parse(source.smartPath))?.use { input ->
                    target.outputStream().use { output -> input.copyTo(output) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs even when the copy failed, so the callback must check the file; a null input
            // stream writes nothing.
            onCopied(target)
        }
    }

    /**
     * Builds a folder path under the external cache directory with a decoded subfolder and a
     * trailing separator, creating the folders first.
     */
    private fun cacheDir(context: Context): String {
        val saveFolderPath =
            "${context.externalCacheDir?.absolutePath}${File.separator}${StringDecoder.decode("")}${File.separator}"
        File(saveFolderPath).mkdirs()
        return saveFolderPath
    }

    /**
     * Returns at most one path: the decoded column from the first row of the media URI's query,
     * or, when that throws, including when the cursor or value is null, the media's own path if it
     * is an existing file.
     */
    private fun queryPaths(context: Context, media: LocalMedia): ArrayList<String> {
        val path: ArrayList<String> = ArrayList()
        try {
            val uri = Uri.parse(media.smartPath)
            val projection = arrayOf(StringDecoder.decode(""))
            val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
            cursor?.moveToFirst()
            val columnIndex: Int? = cursor?.getColumnIndex(projection[0])
            var value: String? = null
            if (cursor != null) {
                value = cursor.getString(columnIndex!!)
            }
            cursor?.close()
            path.add(value!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val tempPath = media.path
                val fileTemp = File(tempPath)
                if (fileTemp.exists() && fileTemp.isFile) path.add(tempPath)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        return path
    }

    suspend fun checkPhotoResult(scope: CoroutineScope, publicFML: String, text: String): DetectResult {
        return suspendCoroutine { continuation ->
            scope.launch {
                continuation.resume(decodeCheckResult(decodeIfNeeded(text)))
            }
        }
    }

    /**
     * A parse error and a not-ok result both become a Failure whose message starts with decoded
     * text; no Status is produced here.
     */
    fun decodeCheckResult(s: String): DetectResult {
        try {
            val result = BigDataCheckPhotoResult.parse(s)
            if (!result.isOk) {
                // Only the first reason is used; an empty reason list yields null, which the
                // template writes as null.
                return DetectResult.Failure("${StringDecoder.decode("")}${result.reason.getOrNull(0)}")
            }
            return DetectResult.Success(result.detections)
        } catch (e: Exception) {
            Logger.e(TAG, "${StringDecoder.decode("")}${e.message}")
            return DetectResult.Failure("${StringDecoder.decode("")}${e.message}")
        }
    }

    /**
     * 未关闭编码时用EncodeUtils解码，解码失败返回空串
     */
    fun decodeIfNeeded(s: String): String {
        if (!AppConfig.isEncodeDisabled()) {
            return EncodeUtils.aDe3(s) ?: ""
        }
        return s
    }

    /**
     * Example: the limit is 320 × 240 = 76800, so size 76800 is copied directly and 76801 is
     * compressed.
     */
    private fun isLargeMedia(dualFaceMedia: LocalMedia): Boolean {
        return dualFaceMedia.size > (320 * 240)
    }

    /**
     * 尝试将dualFaceMedia保存到缓存目录，并且设置LocalMedia的cacheFileName，如果成功，异步回调true，失败false
     */
    suspend fun copyOrUseCache(context: Context, dualFaceMedia: LocalMedia): Boolean {
        // Tries three routes in order: reuse a file already at the target path, copy small media
        // directly, or compress large media with Luban; each route resumes once with whether
        // cacheFileName was set.
        return suspendCoroutine { continuation ->
            val saveFolderPath = cacheDir(context)
            val filePath = "$saveFolderPath${File.separator}${dualFaceMedia.fileName}"
            val fileCp = File(filePath)

            if (fileCp.exists()) {
                Tag.logDebug(StringDecoder.decode(""))
                dualFaceMedia.cacheFileName = filePath
                continuation.resume(true)
                return@suspendCoroutine
            }

            if (!isLargeMedia(dualFaceMedia)) {
                Tag.logDebug(StringDecoder.decode(""))
                // copy2Cache calls back even on failure, hence the existence check before setting
                // cacheFileName.
                copy2Cache(
                    context,
                    dualFaceMedia,
                    filePath
                ) { _: File ->
                    if (fileCp.exists()) {
                        dualFaceMedia.cacheFileName = fileCp.absolutePath
                        continuation.resume(true)
                    } else {
                        continuation.resume(false)
                    }
                }
                return@suspendCoroutine
            }

            Tag.logDebug(StringDecoder.decode(""))
            val queryPaths = queryPaths(context, dualFaceMedia)
            if (queryPaths.size == 0) {
                ToastUtils.showShort(
                    StringDecoder.decode("")
                )
                continuation.resume(false)
                return@suspendCoroutine
            }

            val fileName = dualFaceMedia.fileName
            // Compresses the single queried path into the cache folder; the filter accepts every
            // path and renaming keeps the media's file name.
            Luban.with(context).load(queryPaths).ignoreBy(75).setTargetDir(saveFolderPath).filter {
                true
            }.setRenameListener { fileName }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    // Luban reports once per loaded path, and queryPaths yields at most one, so
                    // the continuation resumes once.
                    override fun onSuccess(file: File) {
                        dualFaceMedia.cacheFileName = file.absolutePath
                        continuation.resume(true)
                    }

                    override fun onError(e: Throwable) {
                        continuation.resume(false)
                    }
                }).launch()
        }
    }

    suspend fun getImageWidth(imagePath: String): Int? {
        // Decodes only the bounds on the IO dispatcher; gives null if that throws, else outWidth,
        // which BitmapFactory sets to -1 when the file can't be decoded.
        return withContext(Dispatchers.IO) {
            var imageWidth: Int? = null
            try {
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(imagePath, options)
                imageWidth = options.outWidth
            } catch (e: Exception) {
            }
            imageWidth
        }
    }

    fun execMediaCheck(fragment: Fragment, params: DualFaceParams, callback: DetectCallback) {
        // Runs in the fragment view's lifecycle scope, so the check is cancelled with the view;
        // call only while the fragment has a view.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val dualMedia = params.localMedia
            // Without an attached activity the run ends here and no callback is made.
            val activityContext = fragment.activity ?: return@launch

            val publicMediaPath = copyOrUseCache(
                activityContext,
                dualMedia
            )
            if (!publicMediaPath) {
                //复制失败，不做检测直接继续
                callback.onSuccess(DetectResponse())
                return@launch
            }

            val publicFML = uploadToOss(activityContext, dualMedia, this)
            when (val result = execBigDataDetect(this, publicFML)) {
                is DetectResult.Success -> {
                    callback.onSuccess(DetectResponse.fromDetections(dualMedia.width, result.detections, publicFML))
                }
                is DetectResult.Failure -> {
                    callback.onFail(result.message)
                }
                is DetectResult.Status -> {
                    // A Status left after all retries is treated like a skipped check.
                    callback.onSuccess(DetectResponse())
                }
            }
        }
    }

    /**
     * Gets one outcome per run that passes the activity check, unless the scope is cancelled
     * first.
     */
    interface DetectCallback {
        fun onFail(failMsg: String)
        fun onSuccess(response: DetectResponse)
    }

    @Keep
    data class DualFaceParams(val localMedia: LocalMedia, val getPhotoMode: String, val fromPage: PageTag)


    /**
     * Uploads the cached copy from GlobalScope, so the upload is not cancelled with the caller,
     * and resumes with what uploadAndAwait returns; cacheFileName must be set first by
     * copyOrUseCache.
     */
    suspend fun uploadToOss(media: LocalMedia, context: Context): String = suspendCoroutine { cont ->
        GlobalScope.launch {
            // The object path joins a decoded prefix, a formatted subfolder, the device id and the
            // media file name.
            val subDir = PathFormatter.format(StringDecoder.decode(""))
            // Both modes build the same layout; only the encoded prefix differs
            val ossPath = if (AppSettings.pathMode() == 1) {
                "${StringDecoder.decode("")}$subDir/${DeviceInformation.deviceId()}/${media.fileName}"
            } else {
                "${StringDecoder.decode("")}$subDir/${DeviceInformation.deviceId()}/${media.fileName}"
            }

            val fileParam = OssParameters().apply {
                ossFilePath = ossPath
                contentType = OssUploader.OssPathConfig.folder
                path = media.cacheFileName
            }

            val url = OssUploader.uploadAndAwait(context, fileParam)
            cont.resume(url)
        }
    }
}
