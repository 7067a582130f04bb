/*
 * Requests the image-to-video materials one page at a time and tells the caller whether to ask for
 * another page. Request failures are not caught here.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.drake.net.Post
import kotlinx.coroutines.coroutineScope
import unnamed.RequestParam
import unnamed.ResponseConverter
import unnamed.StringDecoder

/**
 * 图生视频列表页：按页请求素材
 */
class I2VListVM : ViewModel() {

    fun getPageName(): String = StringDecoder.decode("")

    /** 第 [index] 页（从 1 起）的素材，以及是否还有下一页 */
    suspend fun loadList(index: Int): Pair<List<I2VListItem>, Boolean> {
        val list = coroutineScope {
            Post<List<I2VListItem>>(StringDecoder.decode("")) {
                converter = ResponseConverter()
                body = RequestParam(StringDecoder.decode("") to index, StringDecoder.decode("") to PAGE_SIZE)
            }.await()
        }
        // A full page means more may follow: 10 items gives true and 9 gives false, so paging ends
        // only on a short page.
        return list to (list.size >= PAGE_SIZE)
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
