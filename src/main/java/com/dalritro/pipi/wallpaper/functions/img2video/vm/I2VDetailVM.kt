/*
 * Two LiveData channels scoped to the detail activity. Crop results go in through postMedia and
 * out through mediaChanged, and the picked list goes in through submitMedia and out through
 * submitted. Both set value directly, so callers must be on the main thread.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.luck.picture.lib.entity.LocalMedia

/**
 * 图生视频详情页与选图弹窗共用：裁剪好的图片（及其位置 1/2）交给弹窗，弹窗选好的图片交给详情页去制作
 */
class I2VDetailVM : ViewModel() {

    private val media = MutableLiveData<Pair<LocalMedia, Int>>()
    private val submitted = MutableLiveData<List<LocalMedia>>()

    fun mediaChanged(): LiveData<Pair<LocalMedia, Int>> = media

    fun postMedia(localMedia: LocalMedia, slot: Int) {
        media.value = localMedia to slot
    }

    fun submitted(): LiveData<List<LocalMedia>> = submitted

    fun submitMedia(list: List<LocalMedia>) {
        submitted.value = list
    }
}
