/*
 * Checks a picked image for a face and returns it to the caller. It fetches a key bean, requires
 * both sides to be at least 400 px, and stores a cached copy of the image: compressed if it is
 * large, copied byte by byte if it is small. It then Base64-encodes that copy and sends it to a
 * face-attribute detection service. All steps run in order inside the fragment's view-lifecycle
 * coroutine, and the caching step must come before encoding because it sets
 * localMedia.cacheFileName, which the encoder reads. Each failure hides the loading indicator,
 * calls onFailed and returns. On success, the face shape and the first face's rectangle are
 * written onto the LocalMedia before onSuccess.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.FaceInfo
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.executeCached
import com.brimelor.wallpaper.base.expand.postToMain
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdManager2
import unnamed.FileCallback
import unnamed.StringDecoder
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object HairChangeMediaExecuteHelper {

    /**
     * execMediaCheck calls at most one of these per run; it calls neither when the fragment has no
     * context.
     */
    interface MediaCheckCallback {
        fun onSuccess(media: LocalMedia)
        fun onFailed(failMsg: String)
    }

    @Keep
    data class MediaCheckResult(
        val result: Boolean,
        val failMsg: String
    )

    /**
     * 先校验图片是否符合条件，再进行面部检测，成功后回调 LocalMedia
     */
    fun execMediaCheck(fragment: Fragment, params: MediaExecuteHelper.Params, callback: MediaCheckCallback) {
        /**
         * The coroutine is tied to the fragment's view lifecycle, so destroying the view cancels a
         * check in progress and no callback follows.
         */
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Returns before the loading indicator is shown, so nothing needs hiding and no
            // callback is made.
            if (fragment.context == null) return@launch
            AdManager2.showLoading(StringDecoder.decode(""))
            // The key bean is only used later to build the TCNetServer; a null result ends the
            // check before any file work.
            val keyBean = TCNetServer.fetchKeyBean()
            if (keyBean == null) {
                AdManager2.hideLoading()
                callback.onFailed(StringDecoder.decode(""))
                return@launch
            }

            // 本地媒体最小尺寸校验（用于面部检测）
            val size = params.localMedia
            // Fails when either side is under 400, for example 1080×399.
            if (size.height < 400 || size.width < 400) {
                AdManager2.hideLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
                callback.onFailed(StringDecoder.decode(""))
                return@launch
            }

            // 媒体缓存与路径解析
            val checkCacheResult = fragment.requireContext().gCheckAndCacheMedia(params.localMedia)
            if (!checkCacheResult) { //压缩媒体文件，并缓存本地
                AdManager2.hideLoading()
                callback.onFailed(StringDecoder.decode(""))
                return@launch
            }


            // 转 base64
            val base64Img = media2Base64(params.localMedia.cacheFileName)
            if (base64Img.isEmpty()) {
                AdManager2.hideLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
                callback.onFailed(StringDecoder.decode(""))
                return@launch
            }

            // 面部检测（协程封装）
            val tcNetServer = TCNetServer(keyBean)
            val detectResponse = tcNetServer.detectFaceAttributes(base64Img) // 面部检测
            val childResponse = detectResponse?.response
            if (childResponse == null) {
                AdManager2.hideLoading()
                callback.onFailed(StringDecoder.decode(""))
                return@launch
            }

            val errorInfo = childResponse.error
            // A service-side error is reported with its message appended to the failure text.
            if (errorInfo != null) {
                AdManager2.hideLoading()
                callback.onFailed(StringDecoder.decode("") + errorInfo.message)
                return@launch
            }

            val faceDetailInfo = childResponse.faceDetailInfos
            if (faceDetailInfo.isNullOrEmpty()) {
                AdManager2.hideLoading()
                callback.onFailed(StringDecoder.decode(""))
                return@launch
            }
            // Only the first detected face is used; any others are ignored.
            val faceInfo = faceDetailInfo.first()
            val attribute = faceInfo.faceDetailAttributesInfo
            val rect = faceInfo.faceRect
            if (attribute == null || rect == null) {
                AdManager2.hideLoading()
                callback.onFailed(StringDecoder.decode(""))
                return@launch
            }

            // 成功回调共享结果（组装 DetectResponse + faceShape）
            params.localMedia.faceShape = attribute.shape.type // 把脸型记录下来
            // A new DetectResponse is built that holds only this face's rectangle, so later
            // readers of localMedia.detectResponse see exactly one face.
            val response = DetectResponse().apply {
                faceInfos =
                    listOf(FaceInfo(rect.x, rect.y, rect.width, rect.height))
            }
            params.localMedia.detectResponse = response
            AdManager2.hideLoading()
            callback.onSuccess(params.localMedia)
        } // launch
    }

    // 校验并缓存媒体文件
    private suspend fun Context.gCheckAndCacheMedia(localMedia: LocalMedia): Boolean = suspendCoroutine {
        val cacheDir = getCacheDirPath(this)
        val destFilePath = cacheDir + File.separator + localMedia.fileName
        val destFile = File(destFilePath)
        // A file already cached under the same fileName is reused as is, skipping both compression
        // and copying.
        if (destFile.exists()) {
            Tag.logDefaultTag(StringDecoder.decode(""))
            localMedia.cacheFileName = destFilePath
            it.resume(true)
            return@suspendCoroutine
        }

        // Files over 76,800 bytes (300 × 256) are compressed: an 80,000-byte image goes through
        // Luban, while a 70,000-byte one is copied.
        if (isLargeMedia(localMedia)) { // 对大文件压缩存储
            Tag.logDefaultTag(StringDecoder.decode(""))
            // 需要压缩的本地文件路径
            val filePaths = resolveMediaPaths(this, localMedia)
            // With no readable source path there is nothing to compress, so the check fails.
            if (filePaths.size == 0) {
                ToastUtils.showShort(StringDecoder.decode(""))
                it.resume(false)
                return@suspendCoroutine
            }
            // 保存到本地的目标文件名字
            val fileName = localMedia.fileName
            // 开始压缩
            Luban.with(this)
                .load(filePaths)
                .ignoreBy(75)
                .setTargetDir(cacheDir)
                .filter(NotSupportedSuffixPredicate)
                .setRenameListener { filePath ->
                    Tag.logDefaultTag(StringDecoder.decode("") + filePath)
                    // Returning localMedia.fileName makes the compressed output land at the same
                    // cache path that the existence check above looks for on later runs.
                    fileName
                }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(file: File?) {
                        Tag.logDefaultTag(StringDecoder.decode(""))
                        // A null file leaves cacheFileName empty. The encoder then fails to open
                        // it, returns an empty string, and execMediaCheck reports failure.
                        localMedia.cacheFileName = file?.absolutePath ?: ""
                        it.resume(true)
                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        it.resume(false)
                    }
                }).launch()
            // The continuation is resumed later by the compress listener, not here.
            return@suspendCoroutine
        }

        // 小文件直接拷贝
        Tag.logDefaultTag(StringDecoder.decode(""))
        // The copy runs off the calling thread and its result is posted to the main thread, where
        // the continuation is resumed.
        copy2Cache(this, localMedia, destFilePath, object : FileCallback<File, Any?> {
            override fun onSuccess(resultFile: File) {
                // Uses the destination computed above, which is the same path that was passed to
                // copy2Cache.
                localMedia.cacheFileName = destFile.absolutePath
                it.resume(true)
            }

            override fun onError(e: Any?) {
                ToastUtils.showShort(StringDecoder.decode(""))
                it.resume(false)
            }
        })
    }

    // 解析媒体文件的本地路径
    private fun resolveMediaPaths(context: Context, localMedia: LocalMedia): ArrayList<String> {
        // Tries two sources in turn: a content resolver lookup on smartPath, then localMedia.path
        // if it is an existing regular file. It returns an empty list when both fail.
        val result = ArrayList<String>()
        try {
            // 通过 ContentResolver 查询文件地址
            val uri = Uri.parse(localMedia.smartPath)
            val proj = arrayOf(StringDecoder.decode(""))
            val cursors =
                context.contentResolver.query(uri, proj, null, null, null)
            cursors?.moveToFirst()
            val actual_image_column_index = cursors?.getColumnIndex(proj[0])
            val imgFile = cursors?.getString(actual_image_column_index!!)
            cursors?.close()
            // A missing cursor, column or value throws here and is caught, which sends control to
            // the path fallback below.
            result.add(imgFile!!)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 托底的方法
        try { // 直接读往path路径
            val filePath = localMedia.path
            val sourceFile = File(filePath)
            if (sourceFile.exists() && sourceFile.isFile) {
                result.add(filePath)
                return result
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Luban compresses only paths for which this returns true. Null or empty paths, and paths
     * containing the decoded marker text, are left uncompressed.
     */
    private val NotSupportedSuffixPredicate = object : CompressionPredicate {
        override fun apply(input: String?): Boolean {
            return if (TextUtils.isEmpty(input)) {
                false
            } else {
                // 包含指定字符串的路径不压缩
                !input!!.lowercase(Locale.getDefault()).contains(StringDecoder.decode(""))
            }
        }
    }

    // 是否为需要压缩的大文件
    private fun isLargeMedia(localMedia: LocalMedia): Boolean {
        return localMedia.size > 300 * 256L
    }

    // 获取本地媒体文件缓存路径
    private fun getCacheDirPath(context: Context): String {
        // The directory is the external cache dir plus a decoded subfolder name, and the path ends
        // with a separator; mkdirs creates it when it is missing.
        val builder = StringBuilder().append(context.externalCacheDir?.absolutePath)
            .append(File.separator).append(StringDecoder.decode(""))
            .append(File.separator)
        val cacheDir = builder.toString()
        val cacheDirFile = File(cacheDir)
        cacheDirFile.mkdirs()
        return cacheDir
    }

    // 拷贝图片到本地缓存
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: FileCallback<File, Any?>
    ) {
        executeCached {
            try {
                val fileUri = Uri.parse(localMedia.smartPath)
                var inputStream: InputStream?
                val contentResolver = context.contentResolver
                inputStream = contentResolver.openInputStream(fileUri)
                val destFile = File(targetFilePath)
                val fos = FileOutputStream(destFile)

                var hasRead = 0
                val buf = ByteArray(1024)
                // Copies in 1024-byte chunks; hasRead holds each chunk's length until read returns
                // -1 at end of stream.
                while (inputStream!!.read(buf).also { len -> hasRead = len } != -1) {
                    fos.write(buf, 0, hasRead)
                }
                inputStream.close()
                fos.close()
                postToMain { callBack.onSuccess(destFile) }
            } catch (e: Exception) {
                e.printStackTrace()
                // Errors are reported with a null argument, so callers get no exception details.
                postToMain { callBack.onError(null) }
            }
        }
    }

    /**
     * Runs on the IO dispatcher because it reads the whole file into memory.
     */
    private suspend fun media2Base64(fileName: String) = withContext(Dispatchers.IO) {
        var base64Img = ""
        try {
            val fileInputStream = FileInputStream(File(fileName))
            // The buffer is sized from available() and filled with a single read; readSize limits
            // how many bytes are encoded.
            val buffer = ByteArray(fileInputStream.available())
            val readSize = fileInputStream.read(buffer)
            fileInputStream.close()
            // Base64.DEFAULT inserts line breaks into the output, and the service receives it as
            // it is.
            base64Img = Base64.encodeToString(buffer, 0, readSize, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            base64Img = ""
        }

        return@withContext base64Img
    }

    // 面部检测（挂起后不会被恢复）
    private suspend fun detectFace(base64Img: String, keyBean: TCKeyBean, localMedia: LocalMedia): DetectResponse =
        suspendCoroutine { }

}
