/*
 * Holds the material being edited and downloads its resourceUrl into the activity's cache
 * directory. attach must run before loadFont; without a cache directory loadFont returns null.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.drake.net.Get
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import java.io.File
import kotlinx.coroutines.coroutineScope

/**
 * 姓氏头像编辑页：当前素材，及其字体文件（素材的 resourceUrl）下载到缓存目录
 */
class LastNameAvatarEditVM : ViewModel() {

    private var material: LastNameAvatarMaterial? = null
    private var cacheDir: File? = null

    fun setMaterial(material: LastNameAvatarMaterial?) {
        this.material = material
    }

    fun currentMaterial(): LastNameAvatarMaterial? = material

    fun attach(activity: Activity) {
        cacheDir = activity.cacheDir
    }

    /** 下载素材字体；失败时返回 null（使用默认字体） */
    suspend fun loadFont(): File? {
        // No material, a null or empty resourceUrl, or a failed download each give null.
        // Exceptions are printed, not rethrown.
        val url = material?.resourceUrl?.takeIf { it.isNotEmpty() } ?: return null
        val dir = cacheDir ?: return null
        return try {
            coroutineScope { Get<File>(url) { setDownloadDir(dir.path) }.await() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
