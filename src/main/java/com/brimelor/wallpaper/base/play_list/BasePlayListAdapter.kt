/*
 * holderMap stores each bound item's VideoHolderItem by adapter position, and a single ExoPlayer
 * is built on first use. playCurrent looks up the item at firstVisiblePosition and swaps the
 * player's media only when that position has changed. It then attaches the player to the first
 * StyledPlayerView found inside the item. After releasePlayer, the next playCurrent builds a new
 * player.
 */
package com.brimelor.wallpaper.base.play_list

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.io.File
import unnamed.VideoHolderItem

/**
 * A paged list of videos where the item in view plays: one looping player moves to the first fully
 * visible item. Subclasses say what each item plays ([createVideoHolder]) and which item is in view.
 */
abstract class BasePlayListAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    /** What each bound item plays, by its position. */
    val holderMap = HashMap<Int, VideoHolderItem>()

    private var player: ExoPlayer? = null

    /**
     * −1 means nothing is playing, so the first playCurrent after creation or release always loads
     * media.
     */
    private var playingPosition = -1

    abstract val firstVisiblePosition: Int

    abstract fun createVideoHolder(holder: BaseViewHolder, bean: T): VideoHolderItem

    fun getBeanAt(position: Int): T? = getItemOrNull(position)

    open fun bindVideoItem(holder: BaseViewHolder, bean: T) {
        // Keyed by layoutPosition at bind time, so binding another item at the same position
        // replaces the entry.
        holderMap[holder.layoutPosition] = createVideoHolder(holder, bean)
    }

    override fun convert(holder: BaseViewHolder, item: T) = bindVideoItem(holder, item)

    /** The item in view shows its first frame. */
    open fun startCurrentPlayback() {}

    /** The list came to rest on an item. */
    open fun reportVisibleItems() {}

    /** Plays the item in view (its downloaded copy when there is one), looped; the others stop. */
    fun playCurrent() {
        val position = firstVisiblePosition
        // Nothing happens if the item in view has not been bound yet.
        val item = holderMap[position] ?: return
        val exo = player ?: ExoPlayer.Builder(context).build().also {
            // REPEAT_MODE_ALL loops the single media item.
            it.repeatMode = Player.REPEAT_MODE_ALL
            it.addListener(object : Player.Listener {
                // Called whenever a first frame is rendered, such as after each media switch.
                override fun onRenderedFirstFrame() = startCurrentPlayback()
            })
            player = it
        }
        if (position != playingPosition) {
            // The player is detached from the old item's view before it is attached to the new
            // one, so only one view is bound to it.
            holderMap[playingPosition]?.let { playerViewOf(it.holder.itemView)?.player = null }
            playingPosition = position
            // The downloaded copy is used only when the path names an existing regular file;
            // otherwise the URL is used.
            val local = File(item.videoLocalPath)
            exo.setMediaItem(MediaItem.fromUri(if (local.isFile) local.toURI().toString() else item.playUrl))
            exo.prepare()
        }
        // Attached even when the position has not changed, so a view that was rebound gets the
        // player back.
        playerViewOf(item.holder.itemView)?.player = exo
        exo.play()
    }

    fun pausePlayback() {
        player?.pause()
    }

    /**
     * Resetting playingPosition to −1 makes the next playCurrent load media into the new player.
     */
    fun releasePlayer() {
        player?.release()
        player = null
        playingPosition = -1
    }

    private fun playerViewOf(view: View): StyledPlayerView? {
        if (view is StyledPlayerView) return view
        // Depth-first in child order, so the first StyledPlayerView found wins.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) playerViewOf(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
