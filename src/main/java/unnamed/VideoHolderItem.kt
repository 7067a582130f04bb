/*
 * Pairs an adapter view holder with a video's play URL and local path.
 */
package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

data class VideoHolderItem(
    val holder: BaseViewHolder,
    val playUrl: String,
    val videoLocalPath: String
)
