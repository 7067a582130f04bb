/*
 * Copies a LocalMedia's content, opened from its smartPath uri through the content resolver, into
 * the file at targetFilePath. It then posts CopyCacheSuccess or CopyCacheFailure to the main
 * thread, so the callback runs there.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri

import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.expand.postToMain

import java.io.File
import java.io.FileOutputStream

import unnamed.FileCallback

class CopyCacheTask(
    private val localMedia: LocalMedia,
    private val context: Context,
    private val targetFilePath: String,
    private val callBack: FileCallback<File, Any?>
) : () -> Unit {
    override fun invoke() {
        try {
            val uri = Uri.parse(localMedia.smartPath)
            val inputStream = context.contentResolver.openInputStream(uri)
            val destFile = File(targetFilePath)
            val outputStream = FileOutputStream(destFile)
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // Writes only bytesRead bytes after each 1 KB read, so a short last chunk adds no
            // stale bytes. A null stream throws into the catch.
            while (inputStream!!.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
            inputStream.close()
            outputStream.close()
            postToMain(CopyCacheSuccess(callBack, destFile))
        } catch (e: Exception) {
            e.printStackTrace()
            postToMain(CopyCacheFailure(callBack))
        }
    }

}
