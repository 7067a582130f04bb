/*
 * Shows a full-screen popup that plays the video at type.url with ExoPlayer. The player is built
 * lazily when onCreate first attaches it to the StyledPlayerView, and onDismiss pauses and then
 * releases it. findCachedView stores view lookups by id in viewCache.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R

class CourseVideoDialog(mContext: Context, type: CourseType) : BaseFullScreenPopupView(mContext) {

    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    var mContext: Context = mContext
    var type: CourseType = type

    private val videoPlayer: ExoPlayer by lazy {
        val player = ExoPlayer.Builder(this@CourseVideoDialog.mContext).build()
        // Repeat mode 1 repeats the single item, so the clip loops. With playWhenReady set,
        // playback starts as soon as prepare finishes.
        player.setRepeatMode(1)
        player.setPlayWhenReady(true)
        val mediaItem = MediaItem.fromUri(this@CourseVideoDialog.type.url)
        player.setMediaItem(mediaItem)
        player.setVolume(1f)
        player.prepare()
        player
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    override fun onDismiss() {
        super.onDismiss()
        videoPlayer.pause()
        videoPlayer.release()
    }

    override fun onCreate() {
        super.onCreate()
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            // Closing goes through dismiss, so onDismiss releases the player.
            dismiss()
        }
        val playerView = findCachedView(R.id.playerView) as StyledPlayerView
        playerView.useController = true
        // Resize mode 0 fits the video inside the view while keeping its aspect ratio.
        playerView.resizeMode = 0
        playerView.player = videoPlayer
    }

    fun clearCachedViews() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // Only non-null results are stored, so an id with no view is looked up again on each call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
