/*
 * Resumes a suspended coroutine from a file callback: success records the cache file's path on the
 * media item and resumes with true, while an error shows a toast and resumes with false.
 */
package com.luck.picture.lib

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.FileCallback
import unnamed.StringDecoder

class MediaFileCallback(
    private val media: LocalMedia,
    private val cacheFile: File,
    private val cont: Continuation<Boolean>
) : FileCallback<File, Any?> {

    override fun onError(o: Any?) {
        ToastUtils.showShort(StringDecoder.decode(""))
        cont.resume(false)
    }

    override fun onSuccess(file: File) {
        // Uses the constructor's cacheFile and ignores the file passed in.
        media.setCacheFileName(cacheFile.absolutePath)
        cont.resume(true)
    }
}
