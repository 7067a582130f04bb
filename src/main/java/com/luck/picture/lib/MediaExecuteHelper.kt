/*
 * Sends one picked picture through a face-detection chain. First it makes sure a cached copy
 * exists: an existing file is reused, a large file is compressed with Luban, and a small one is
 * copied byte by byte. It then fetches a key through TCNetServer, turns the cached file into
 * Base64, and submits it to detectFace. Each step starts only from the previous step's success
 * callback, and every failure ends in the caller's onFailed. The shared state is
 * LocalMedia.cacheFileName, which prepareMedia writes and uploadMedia reads. execMedia wraps the
 * whole chain in a loading indicator and reports an event on both outcomes.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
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
import java.util.Locale
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import unnamed.AdManager2
import unnamed.Base64Callback
import unnamed.DetectFaceCallback
import unnamed.EventTracker3
import unnamed.FileCallback
import unnamed.SceneMapper
import unnamed.StringDecoder

/**
 * A stateless singleton whose only public function is execMedia; every other function is a step
 * that execMedia chains through callbacks.
 */
object MediaExecuteHelper {

    /**
     * Input for one run. localMedia is mutated along the way, because prepareMedia stores the
     * cached path on it, while getPhotoMode and scene feed only the event reports in execMedia.
     */
    @Keep
    data class Params(
        val localMedia: LocalMedia,
        val scene: FunctionScene,
        val getPhotoMode:String,
        val fromPage:PageTag,
    )

    /** 是否是大图 */
    private fun isLargeMedia(context: Context, media: LocalMedia): Boolean {
        /**
         * Compares the raw size with 75 * 1024 = 76,800 bytes. A 80,000-byte image counts as large
         * and is compressed, while one of exactly 76,800 bytes is not and is copied as is.
         */
        return media.size > 75 * 1024
    }

    /** 复制一个图片到缓存目录 */
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: FileCallback<File, Any?>,
    ) {
        // Reads through the content resolver, so smartPath may be a content URI, not just a file
        // path. Both success and failure are delivered through postToMain.
        executeCached {
            try {
                val resolver = context.contentResolver
                val uri = Uri.parse(localMedia.smartPath)
                val inputStream = resolver.openInputStream(uri)
                val file = File(targetFilePath)
                val fileOutputStream = FileOutputStream(file)
                val buff = ByteArray(1024)
                var hasRead = 0
                // Copies in 1024-byte chunks until read returns -1, so a 3,000-byte source is
                // written as 1024, 1024 and 952 bytes. A null stream from openInputStream throws
                // here, and the catch below reports it as an error.
                while (inputStream!!.read(buff).also { hasRead = it } != -1) {
                    fileOutputStream.write(buff, 0, hasRead)
                }
                inputStream.close()
                fileOutputStream.close()
                // The File passed back is the target path chosen by the caller.
                postToMain {
                    callBack.onSuccess(file)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postToMain {
                    callBack.onError(null)
                }
            }
        }
    }

    /** 压缩过滤：路径非空且不包含指定内容时返回 true */
    private fun isNotSupportedSuffix(s: String?): Boolean {
        // Used as Luban's filter, which compresses only the paths for which this returns true. A
        // null or empty path returns false, as does any path whose lowercased form contains the
        // decoded text.
        return !s.isNullOrEmpty() && !s.lowercase(Locale.getDefault())
            .contains(StringDecoder.decode(""))
    }

    /** 打印日志并返回文件名 */
    private fun logAndReturnFileName(fileName: String, s: String): String {
        // Used as Luban's rename listener: the incoming name is only logged, and the output takes
        // the media's own fileName. This makes the compressed file land on the same path
        // prepareMedia checks for a cache hit on later runs.
        Tag.logDefaultTag(StringDecoder.decode("") + s)
        return fileName
    }

    /** 第一步，准备图片，检测是否存在缓存文件，如果不存在，需要进行压缩和复制。检测到缓存可用尽可能地使用缓存 */
    private fun prepareMedia(context: Context, params: Params, mediaExecCallback: DetectFaceCallback) {
        // The cache path is built only from this directory and the media's fileName, and both the
        // compress branch and the copy branch write to that same name.
        val cacheDirPath = getCacheDirPath(context)
        val latestCacheFile = params.let { cacheDirPath + File.separator + it.localMedia.fileName }
        val file = File(latestCacheFile)
        // Cache hit: compression and copying are skipped, and the flow goes straight to the key
        // request.
        if (file.exists()) {
            Tag.logDefaultTag(StringDecoder.decode(""))
            params.localMedia.cacheFileName = latestCacheFile
            execKeyInfo(context, params, mediaExecCallback)
        } else {
            val large = isLargeMedia(context, params.localMedia)
            if (large) {
                Tag.logDefaultTag(StringDecoder.decode(""))
                // Luban loads from file paths, so the URI is resolved first. An empty list means
                // both the lookup and the fallback failed, so the run fails at once.
                val paths = queryMediaPaths(context, params.localMedia)
                if (paths.size == 0) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    mediaExecCallback.onFailed()
                    return
                }
                val fileName = params.localMedia.fileName
                Luban.with(context)
                    .load(paths)
                    .ignoreBy(75)
                    .setTargetDir(cacheDirPath)
                    .filter { isNotSupportedSuffix(it) }
                    .setRenameListener { logAndReturnFileName(fileName, it) }
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {

                        }

                        // queryMediaPaths yields at most one path, so this stores the compressed
                        // file for that single image before moving on to the key request.
                        override fun onSuccess(file: File?) {
                            Tag.logDefaultTag(StringDecoder.decode(""))
                            params.localMedia.cacheFileName = file?.absolutePath ?: ""
                            execKeyInfo(context, params, mediaExecCallback)
                        }

                        override fun onError(e: Throwable) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            mediaExecCallback.onFailed()
                        }
                    })
                    .launch()
            } else {
                Tag.logDefaultTag(StringDecoder.decode(""))
                copy2Cache(context, params.localMedia, latestCacheFile, object : FileCallback<File, Any?> {
                    override fun onSuccess(data: File) {
                        // Stores the outer target path, which is the same file that copy2Cache
                        // wrote and returned as data.
                        params.localMedia.cacheFileName = file.absolutePath
                        execKeyInfo(context, params, mediaExecCallback)
                    }

                    override fun onError(error: Any?) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        mediaExecCallback.onFailed()
                    }
                })
            }
        }
    }

    /** 开始请求key */
    private fun execKeyInfo(context:Context,params: Params, mediaExecCallback: DetectFaceCallback) {
        // A key is fetched on every run. A null bean, or one whose isOk is false, shows a toast
        // and fails; otherwise the bean is handed on to build the detection server.
        TCNetServer.fetchKeyInfo { bean ->
            if (bean == null || bean.isOk.not()) {
                ToastUtils.showShort(StringDecoder.decode(""))
                mediaExecCallback.onFailed()
            } else {
                Tag.logDefaultTag(StringDecoder.decode(""))
                uploadMedia(context, bean, params, mediaExecCallback)
            }
        }
    }

    /** 查询图片的文件路径，查询失败时使用 media.path */
    private fun queryMediaPaths(
        context: Context,
        media: LocalMedia,
    ): ArrayList<String> {
        // Returns at most one path. The first attempt queries one column of the smartPath URI. If
        // the cursor is null, path stays null and path!! throws. Any exception falls through to
        // media.path, which is kept only if it names an existing regular file.
        val arrayList: ArrayList<String> = ArrayList<String>()
        var path: String? = null
        try {
            val uri = Uri.parse(media.smartPath)
            val proj = arrayOf(StringDecoder.decode(""))
            val actualImageCursor = context.contentResolver.query(
                uri, proj, null, null, null
            )
            actualImageCursor?.moveToFirst()
            val actualImageColumnIndex =
                actualImageCursor?.getColumnIndex(proj[0])
            if (actualImageCursor != null) {
                path = actualImageCursor.getString(actualImageColumnIndex!!)
            }
            actualImageCursor?.close()
            arrayList.add(path!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val s = media.path
                if (File(s).let { it.exists() && it.isFile }) {
                    arrayList.add(s)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return arrayList
    }

    /** 缓存目录路径 */
    private fun getCacheDirPath(context: Context): String {
        // Builds the external cache directory, a separator, the decoded subfolder name and a
        // trailing separator. The folder is created with mkdirs before returning, so Luban and the
        // copy can write into it.
        val sb = StringBuilder()
        sb.append(context.getExternalCacheDir()?.absolutePath)
        sb.append(File.separator).append(StringDecoder.decode("")).append(File.separator)
        return sb.toString().also { File(it).mkdirs() }
    }

    /** 开始上传图片 */
    private fun uploadMedia(
        context: Context,
        bean: TCKeyBean,
        params: Params,
        mediaExecCallback: DetectFaceCallback,
    ) {
        // Encodes the file at cacheFileName, which must already be set by prepareMedia. An empty
        // Base64 result counts as a failure and never reaches the server.
        TCFuncUtils.media2Base64(params.localMedia.cacheFileName, object : Base64Callback {
            override fun onSuccess(base64: String) {
                Tag.logDefaultTag(StringDecoder.decode(""))
                if (!TextUtils.isEmpty(base64)) {
                    // Builds a new TCNetServer from the fetched key bean and forwards its result
                    // unchanged. Unlike the key and Base64 failures, a detection failure shows no
                    // toast at this level.
                    TCNetServer(bean).detectFace(base64, 5, object : DetectFaceCallback {
                        override fun onSuccess(data: DetectResponse) {
                            Tag.logDefaultTag(StringDecoder.decode(""))
                            mediaExecCallback.onSuccess(data)
                        }

                        override fun onFailed() {
                            mediaExecCallback.onFailed()
                        }
                    })
                } else {
                    mediaExecCallback.onFailed()
                }
            }

            override fun onFailed() {
                ToastUtils.showShort(StringDecoder.decode(""))
                mediaExecCallback.onFailed()
            }
        })
    }

    /** 第一步：尽可能地使用缓存，压缩和复制（耗时）
     *  第二步：请求Key，如果请求失败，提示并回调失败
     *  第三步：上传图片并请求检测接口
     * */
    fun execMedia(context: Context, params: Params, mediaExecCallback: DetectFaceCallback) {
        // 弹窗开始
        AdManager2.showLoading(StringDecoder.decode(""))
        // Wraps the caller's callback. Both outcomes run inside postToMain, hide the loading shown
        // above, and report an event tagged with getPhotoMode and the mapped scene before anything
        // else happens.
        prepareMedia(context, params, object : DetectFaceCallback {

            override fun onSuccess(data: DetectResponse) {
                postToMain {
                    AdManager2.hideLoading()
                    // 埋点上传成功
                    EventTracker3.report(
                        eventType = StringDecoder.decode(""),
                        event = StringDecoder.decode(""),
                        modelId = params.getPhotoMode,
                        scene = SceneMapper.map(params.scene),
                        from = StringDecoder.decode("")
                    )
                    // The caller is notified last, after the loading is hidden and the event is
                    // reported; onFailed below keeps the same order.
                    mediaExecCallback.onSuccess(data)
                }
            }

            override fun onFailed() {
                postToMain {
                    // 弹窗结束
                    AdManager2.hideLoading()
                    // 埋点上传失败
                    EventTracker3.report(
                        eventType = StringDecoder.decode(""),
                        event = StringDecoder.decode(""),
                        modelId = params.getPhotoMode,
                        scene = SceneMapper.map(params.scene),
                        from = StringDecoder.decode("")
                    )
                    mediaExecCallback.onFailed()
                }
            }
        })
    }
}
