/*
 * Holds the crop screen's select params and turns a cropped bitmap into a LocalMedia backed by a
 * JPEG in the cache directory.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图生视频裁剪页：选图参数，裁剪结果存为缓存图片（制作提交后由 I2VCacheReleaseHelper 删除）
 */
class I2VImgCropVM : ViewModel() {

    var selectParams: I2VImgSelectParams? = null

    /** 保存裁剪后的图片；失败时返回 null */
    suspend fun handleCropBitmap(context: Context, bitmap: Bitmap): LocalMedia? = withContext(Dispatchers.IO) {
        try {
            val file = File(context.cacheDir, "i2v_crop_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            LocalMedia().apply {
                fileName = file.name
                path = file.absolutePath
                realPath = file.absolutePath
                cacheFileName = file.absolutePath
                mimeType = "image/jpeg"
            }.also { I2VCacheReleaseHelper.cacheMedia(it) }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
