/*
 * Loads one page of last-name avatar materials by posting a request built from keyword, the page
 * number and a fixed page size, then turns the network scope's result into a suspend return value.
 * Set keyword before calling fetchList.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import unnamed.RequestParam
import unnamed.StringDecoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LastNameAvatarListFragVM : ViewModel() {

    companion object {
        private val DEFAULT_PATH = StringDecoder.decode("")
        /**
         * Sent as the page size and also used as the threshold for deciding whether more pages
         * exist.
         */
        private const val PAGE_SIZE = 10
    }

    var keyword = ""
    var category = ""


    /**
     * Fetches one page of materials.
     * Returns (list, hasMore).
     */
    suspend fun fetchList(page: Int): Pair<List<LastNameAvatarMaterial>, Boolean> =
        suspendCoroutine { cont ->
            scopeNetLife {
                val resultMap = Post<List<LastNameAvatarMaterial>>(StringDecoder.decode("")) {
                    body = (
                        RequestParam(
                            StringDecoder.decode("") to keyword,
                            StringDecoder.decode("") to "",
                            StringDecoder.decode("") to 0,
                            StringDecoder.decode("") to StringDecoder.decode(""),
                            StringDecoder.decode("") to page,
                            StringDecoder.decode("") to PAGE_SIZE
                        )
                    )
                }.await()
                // A full page means more may follow: 10 items gives true, 7 gives false; an
                // exactly full last page yields true, then an empty page next.
                cont.resume(resultMap to (resultMap.size >= PAGE_SIZE))
            }.catch {
                // Any failure resumes with an empty list and false, so callers stop paging instead
                // of receiving an exception.
                cont.resume(emptyList<LastNameAvatarMaterial>() to false)
            }
        }

}
