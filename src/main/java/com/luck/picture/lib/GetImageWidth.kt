/*
 * Reads only the bounds of an image file to return its pixel width, or -1 when any exception
 * occurs.
 */
package com.luck.picture.lib

import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import unnamed.StringDecoder

// 获取图片的宽度
suspend fun getImageWidth(fileName: String): Int {

    var fileInputStream: FileInputStream? = null
    return try {
        val file = File(fileName)

        if (!file.exists()) {
            throw IllegalArgumentException(StringDecoder.decode("") + fileName)
        }

        fileInputStream = FileInputStream(file)
        val options = BitmapFactory.Options().apply {
            // With this option set, decodeStream fills outWidth without allocating the pixels.
            inJustDecodeBounds = true
        }

        BitmapFactory.decodeStream(fileInputStream, null, options)

        return options.outWidth
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    } finally {
        // Runs on every path. On the missing-file path the stream is still null, so nothing is
        // closed.
        fileInputStream?.close()
    }
}
