/*
 * Decodes both files, draws each into its own rectangle on a white ARGB_8888 canvas, writes the
 * canvas as a JPEG at quality 90 to a file named by the current time, and recycles all three
 * bitmaps before returning that file.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import java.io.File

/**
 * 把两张图片左右拼成一张（按较矮一张的高度等比缩放），存为缓存目录下的 JPEG
 */
object ImgCombiner {

    fun combine(context: Context, firstPath: String, secondPath: String): File {
        // A path that cannot be decoded throws IllegalArgumentException carrying that path.
        val first = BitmapFactory.decodeFile(firstPath) ?: throw IllegalArgumentException(firstPath)
        val second = BitmapFactory.decodeFile(secondPath) ?: throw IllegalArgumentException(secondPath)
        val height = minOf(first.height, second.height)
        // Width scales by the same ratio as height, with integer division. A 1000x2000 image
        // beside an 800x1000 one gives height 1000 and widths 500 and 800, so the result is
        // 1300x1000.
        val firstWidth = first.width * height / first.height
        val secondWidth = second.width * height / second.height
        val combined = Bitmap.createBitmap(firstWidth + secondWidth, height, Bitmap.Config.ARGB_8888)
        Canvas(combined).apply {
            drawColor(Color.WHITE)
            drawBitmap(first, null, Rect(0, 0, firstWidth, height), null)
            drawBitmap(second, null, Rect(firstWidth, 0, firstWidth + secondWidth, height), null)
        }
        val file = File(context.cacheDir, "i2v_combined_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { combined.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        first.recycle()
        second.recycle()
        combined.recycle()
        return file
    }
}
