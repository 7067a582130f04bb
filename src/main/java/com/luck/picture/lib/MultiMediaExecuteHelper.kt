/*
 * Checks picked media before they go on. Each media without a sample origin URL is copied or
 * compressed into an external-cache folder, then optionally sent for face detection.
 * Callback-based steps become suspend calls through suspendCoroutine, so one coroutine walks the
 * list in order and stops at the first failure. checkMedias takes its scope from the fragment's
 * view lifecycle and hands off to execI2VMediaCheck. prepareMediaCache must run before
 * detectMedia, because it sets LocalMedia.cacheFileName, which detection reads.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.TCFuncUtils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.executeCached
import com.brimelor.wallpaper.base.expand.postToMain
import java.io.File
import java.io.FileOutputStream
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.Base64Callback
import unnamed.DetectFaceCallback
import unnamed.EventTracker3
import unnamed.FileCallback
import unnamed.StringDecoder
import unnamed.StringTransformer

object MultiMediaExecuteHelper {

    /**
     * 复制单个小文件到缓存目录
     */
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: FileCallback<File, Any?>
    ) {
        // The copy runs inside executeCached and reports back through postToMain. Any exception,
        // including a null stream hitting the !! below, ends in onError(null).
        executeCached {
            try {
                val uri = Uri.parse(localMedia.smartPath)
                val inputStream = context.contentResolver.openInputStream(uri)
                val destFile = File(targetFilePath)
                val outputStream = FileOutputStream(destFile)
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop.
                val buffer = ByteArray(1024)
                var len: Int
                while (inputStream!!.read(buffer).also { len = it } != -1) {
                    outputStream.write(buffer, 0, len)
                }
                inputStream.close()
                outputStream.close()
                postToMain {
                    callBack.onSuccess(destFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postToMain {
                    callBack.onError(null)
                }
            }
        }
    }

    /**
     * 将缓存文件提交人脸检测，失败时返回null
     */
    private suspend fun detectMedia(
        bean: TCKeyBean,
        media: LocalMedia
    ): DetectResponse? = suspendCoroutine { cont ->
        val targetPath = media.cacheFileName
        // Encodes the file at cacheFileName, so prepareMediaCache must have set it first. Every
        // branch resumes exactly once, and a null result means failure to the caller.
        TCFuncUtils.media2Base64(targetPath, object : Base64Callback {
            override fun onFailed() {
                ToastUtils.showShort(StringDecoder.decode(""))
                cont.resume(null);
            }

            override fun onSuccess(str: String) {
                Tag.logDebug(StringDecoder.decode(""))
                // An empty encoding resumes null without any network call.
                if (!TextUtils.isEmpty(str)) {
                    val server = TCNetServer(bean)
                    server.detectFace(str, 5, object : DetectFaceCallback {
                        override fun onFailed() {
                            EventTracker3.report(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                "",
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                            cont.resume(null);
                        }

                        override fun onSuccess(response: DetectResponse) {
                            Tag.logDebug(StringDecoder.decode(""));
                            // Stores the response on the media before resuming, so callers can
                            // read it from the media later.
                            media.setDetectResponse(response)
                            EventTracker3.report(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                "",
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                            cont.resume(response);
                        }
                    })
                } else {
                    cont.resume(null)
                }

            }
        })
    }

    /**
     * Resumes true once cacheFileName points at a cache file, false otherwise. There are three
     * routes: reuse an existing file, copy a small file, or compress a large one.
     */
    private suspend fun prepareMediaCache(
        context: Context,
        media: LocalMedia
    ): Boolean = suspendCoroutine { cont ->
        // 判断缓存文件是否已存在
        val rootPath = getCacheDirPath(context)
        val cacheFilePath = rootPath + File.separator + media.fileName
        val cacheFile = File(cacheFilePath)
        // The cache is keyed only by file name, so an earlier run's file, or another media with
        // the same fileName, is reused without copying.
        if (cacheFile.exists()) {
            Tag.logDebug(StringDecoder.decode(""))
            media.cacheFileName = cacheFilePath
            cont.resume(true)
        } else {
            // 小文件直接复制到缓存目录，大文件压缩后输出到缓存目录
            if (!isLargeMedia(context, media)) {
                Tag.logDebug(StringDecoder.decode(""))
                copy2Cache(context, media, cacheFilePath, object : FileCallback<File, Any?> {
                    override fun onSuccess(file: File) {
                        media.cacheFileName = cacheFile.absolutePath
                        cont.resume(true)
                    }

                    override fun onError(error: Any?) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        cont.resume(false)
                    }
                })
            } else {
                Tag.logDebug(StringDecoder.decode(""))
                val filePaths = resolveFilePaths(context, media)
                // An empty list means neither the content query nor the media.path fallback found
                // a file.
                if (filePaths.size == 0) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    cont.resume(false)
                } else {
                    val fileName = media.fileName
                    // The 75 threshold mirrors isLargeMedia. The rename listener returns
                    // media.fileName, so output lands in the same folder under the same name that
                    // the exists() check looks for on later calls.
                    Luban.with(context)
                        .load(filePaths)
                        .ignoreBy(75)
                        .setTargetDir(rootPath)
                        .filter(MediaPathFilter)
                        .setRenameListener(object : StringTransformer {
                            override fun transform(path: String?): String? {
                                Tag.logDebug(StringDecoder.decode("") + path)
                                return fileName
                            }
                        })
                        .setCompressListener(object : OnCompressListener {
                            override fun onError(e: Throwable) {
                                ToastUtils.showShort(StringDecoder.decode(""))
                                cont.resume(false)
                            }

                            override fun onSuccess(file: File?) {
                                Tag.logDebug(StringDecoder.decode(""));
                                media.cacheFileName = file?.absolutePath ?: ""
                                cont.resume(true)
                            }

                            // Nothing to do when compression starts; only the end result resumes
                            // the coroutine.
                            override fun onStart() {}
                        }).launch()
                }
            }
        }
    }

    /**
     * The returned path ends with a separator. mkdirs creates the folder on each call if it is
     * missing.
     */
    private fun getCacheDirPath(context: Context): String {
        //自定义输出图片缓存目录
        val cacheDirPath = context.externalCacheDir?.absolutePath + File.separator +
                StringDecoder.decode("") + File.separator
        File(cacheDirPath).mkdirs()
        return cacheDirPath
    }

    /**
     * Compares media.size with 76800; only a strictly larger size counts as large.
     */
    private fun isLargeMedia(context: Context, media: LocalMedia): Boolean {
        return media.size > 75 * 1024
    }

    /**
     * Returns at most one path. First it asks the content provider for one decoded column from the
     * first row. On any exception, including the !! on a null cursor or value, it falls back to
     * media.path, but only if that is an existing regular file.
     */
    private fun resolveFilePaths(context: Context, media: LocalMedia): ArrayList<String> {
        val filePaths = ArrayList<String>()
        try {
            val resourceUri = Uri.parse(media.smartPath)
            val columns = arrayOf(StringDecoder.decode(""))

            // 使用ContentResolver查询数据源uri
            val cursor = context.getContentResolver().query(
                resourceUri,
                columns,
                null,
                null,
                null
            )
            // 读取第一行中查询列的值
            cursor?.moveToFirst()
            val columnIndex = cursor?.getColumnIndex(columns[0])
            // The !! throws if the cursor is null, which sends control to the fallback.
            val fileUrl = cursor?.getString(columnIndex!!)
            // 释放Cursor资源
            cursor?.close()
            filePaths.add(fileUrl!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val path = media.path
                val file = File(path)
                if (file.exists() && file.isFile) {
                    filePaths.add(path)
                }
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        }
        return filePaths
    }

    /**
     * Input for execI2VMediaCheck. faceCheckRequired defaults to true, so face detection runs
     * unless the caller turns it off.
     */
    @Keep
    data class MultiMediaParams(
        val medias: List<LocalMedia>,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag,
        val faceCheckRequired: Boolean = true
    )

    /**
     * One entry per checked media. failMsg is empty for a pass and holds a decoded message for a
     * failure.
     */
    @Keep
    data class MediaCheckResult(
        val result: Boolean,
        val failMsg: String
    )

    /**
     * 校验多素材结果回调
     */
    interface MediaCheckCallback {
        /**
         * 全部素材校验通过，进入到下一步处理
         */
        fun onMediasAccepted(medias: List<LocalMedia>)

        /**
         * Called instead of onMediasAccepted on any failure. It also gets an empty list when there
         * is no context or no media.
         */
        fun onResultsReady(results: List<MediaCheckResult>)
    }

    /**
     * Without a context it reports an empty result at once. The view lifecycle scope cancels the
     * check when the fragment's view is destroyed.
     */
    fun checkMedias(fragment: Fragment, params: MultiMediaParams, callback: MediaCheckCallback) {
        if (fragment.context == null) {
            callback.onResultsReady(emptyList())
            return
        }
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        val context = fragment.requireContext()

        execI2VMediaCheck(scope, context, params, callback)
    }

    fun execI2VMediaCheck(
        scope: CoroutineScope,
        context: Context,
        params: MultiMediaParams,
        callback: MediaCheckCallback
    ) {
        // Both callbacks fire from inside this coroutine, on the scope's dispatcher.
        scope.launch {
            val results = ArrayList<MediaCheckResult>()
            val medias = params.medias
            if (medias.isEmpty()) {
                callback.onResultsReady(results)
                return@launch
            }
            // Without a key bean no media is processed, and the caller gets a single failure
            // entry.
            val tcKeyBean = TCNetServer.fetchKeyBean()
            if (tcKeyBean == null) {
                results.add(MediaCheckResult(false, StringDecoder.decode("")))
                callback.onResultsReady(results)
                return@launch
            } else {
                var success = true
                // Media are handled one at a time, in list order. A failed cache preparation or
                // detection breaks out, so later media are never touched.
                for (media in medias) {
                    // 带有示例原始地址的素材无需准备本地缓存
                    val skipDownload =
                        !media.i2VSampleOriginUrl.isNullOrEmpty()
                    if (!skipDownload) {
                        val downloadSucc = prepareMediaCache(context, media)
                        if (downloadSucc) {
                            // 是否做人脸检测由参数决定
                            if (params.faceCheckRequired && !skipDownload) {
                                val detectResponse = detectMedia(tcKeyBean, media)
                                // A null response covers encode failure, empty encoding and
                                // detection failure alike.
                                if (detectResponse == null) {
                                    success = false
                                    break
                                } else {
                                    results.add(MediaCheckResult(true, ""))
                                }
                            } else {
                                results.add(MediaCheckResult(true, ""))
                            }
                        } else {
                            success = false
                            break
                        }
                    } else {
                        results.add(MediaCheckResult(true, ""))
                    }
                }
                // 全部通过则回调素材，否则回调失败结果
                if (success) {
                    callback.onMediasAccepted(medias)
                } else {
                    results.add(MediaCheckResult(false, StringDecoder.decode("")))
                    callback.onResultsReady(results)
                }
            }
        }
    }

}
