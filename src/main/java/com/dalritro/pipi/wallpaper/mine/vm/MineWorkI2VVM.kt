/*
 * Keeps the ids picked in edit mode and talks to the works API through Net posts. loadPage fetches
 * one page of PAGE_SIZE works. deleteSelected posts the picked ids, then signals through the
 * LiveData that the screen should fetch the list again. The selection is plain state on the view
 * model, so it outlives the fragment's views.
 */
package com.dalritro.pipi.wallpaper.mine.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.drake.net.Post
import unnamed.ApiPaths
import unnamed.RequestParam
import unnamed.ResponseConverter
import unnamed.StringDecoder
import kotlinx.coroutines.coroutineScope

/** The image-to-video works of MineWorkI2VFragment: pages from the app's API, the edit-mode selection and its deletion. */
class MineWorkI2VVM : ViewModel() {

    /**
     * Insertion-ordered ids of the works picked in edit mode; a set, so toggling an id twice
     * returns to the start.
     */
    private val selected = LinkedHashSet<Int>()

    /** True after a deletion finished: the list is to be loaded again. */
    private val reload = MutableLiveData<Boolean>()

    fun loadingState(): LiveData<Boolean> = reload

    /** Page [index] (from 1) of the works, and whether a page follows it. */
    suspend fun loadPage(index: Int): Pair<List<I2VWorkItem>, Boolean> {
        // coroutineScope ties the request to this suspend call, so cancelling the caller cancels
        // the post.
        val works = coroutineScope {
            Post<List<I2VWorkItem>>(ApiPaths.Mine.i2vWorks()) {
                converter = ResponseConverter()
                body = RequestParam(StringDecoder.decode("") to index, StringDecoder.decode("") to PAGE_SIZE)
            }.await()
        }
        // A full page means another may follow: with PAGE_SIZE 10, 10 works give true and 7 give
        // false; an exactly full last page costs one more request, which comes back empty.
        return works to (works.size >= PAGE_SIZE)
    }

    fun toggleSelection(workId: Int) {
        // remove returns false when the id was absent, so one call either drops the id or adds it.
        if (!selected.remove(workId)) selected.add(workId)
    }

    fun isSelected(workId: Int) = workId in selected

    fun hasSelection() = selected.isNotEmpty()

    fun clearSelection() = selected.clear()

    fun deleteSelected() {
        // The ids are copied before the request, so ids picked while it runs are not sent and stay
        // selected afterwards.
        val ids = selected.toList()
        scopeNetLife {
            Post<String>(ApiPaths.Mine.deleteWorks()) {
                converter = ResponseConverter()
                body = RequestParam(StringDecoder.decode("") to ids)
            }.await()
            // Only the sent ids are dropped, and only after await returned; a failed post throws
            // before this line, so the selection stays and no reload is posted.
            selected.removeAll(ids.toSet())
            reload.postValue(true)
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
