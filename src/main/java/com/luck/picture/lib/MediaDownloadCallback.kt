/*
 * Bridges Luban compression callbacks to a suspended coroutine: success records the output path on
 * the media item and resumes with true, while an error shows a toast and resumes with false.
 */
package com.luck.picture.lib

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.constants.Tag
import java.io.File
import top.zibin.luban.OnCompressListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.StringDecoder

class MediaDownloadCallback(
    private val media: LocalMedia,
    private val cont: Continuation<Boolean>
) : OnCompressListener {

    override fun onStart() {
    }

    override fun onSuccess(file: File?) {
        Tag.logDebug(StringDecoder.decode(""))
        // A null file still counts as success, leaving an empty cache path.
        media.setCacheFileName(file?.absolutePath ?: "")
        cont.resume(true)
    }

    override fun onError(e: Throwable) {
        ToastUtils.showShort(StringDecoder.decode(""))
        cont.resume(false)
    }
}
