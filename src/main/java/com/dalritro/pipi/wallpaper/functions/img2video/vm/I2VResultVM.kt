/*
 * Holds the result screen's video, source page and auto-play flag, and reports login prompts. It
 * downloads the video into the cache and saves it to the gallery, publishing on saveState a state
 * paired with the file path or the error message. After one successful save, later calls publish
 * SAVED without downloading again.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.drake.net.Get
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EventTracker3
import unnamed.MediaSaver3
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 图生视频结果页：结果视频、来源页，视频下载并存入相册（保存过的不再重复保存）
 */
class I2VResultVM : ViewModel() {

    enum class SaveState { SUCCESS, SAVED, FAILED }

    private var video: I2VTaskResultVideo? = null
    private var source = ""
    private var autoPlay = true
    private var saved = false
    private val saveState = MutableLiveData<Pair<SaveState, String?>>()

    fun setVideo(video: I2VTaskResultVideo) {
        this.video = video
    }

    fun setSource(source: String) {
        this.source = source
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun taskResult(): I2VTaskResultVideo? = video

    /**
     * The video URL serves as the task id, and it is empty without a video.
     */
    fun taskId(): String = video?.url.orEmpty()

    fun source(): String = source

    fun isLoggedIn(): Boolean = UserManager.isLoggedIn()

    /** 未登录时：事件只带元素与动作上报（没有任务） */
    fun toLogin(element: String, action: String) {
        EventTracker3.report(StringDecoder.decode(""), element, action, source)
    }

    fun saveState(): LiveData<Pair<SaveState, String?>> = saveState

    fun saveVideo(context: Context) {
        if (saved) {
            saveState.value = SaveState.SAVED to null
            return
        }
        val url = video?.url.orEmpty()
        viewModelScope.launch {
            try {
                // Downloads into the cache directory. Any exception from the download or the save
                // is published as FAILED with its message.
                val file = Get<File>(url) { setDownloadDir(context.cacheDir.path) }.await()
                val ok = withContext(Dispatchers.IO) { MediaSaver3.saveVideo(context, file.absolutePath) }
                // A failed save leaves saved false, so the next call downloads again.
                saved = ok
                saveState.value = (if (ok) SaveState.SUCCESS else SaveState.FAILED) to file.absolutePath
            } catch (e: Exception) {
                saveState.value = SaveState.FAILED to e.message
            }
        }
    }
}
