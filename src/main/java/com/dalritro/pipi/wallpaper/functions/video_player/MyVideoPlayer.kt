/*
 * Wraps one lazily built ExoPlayer. prepare makes it on first use with the given volume and
 * repeat-all. play and setup load a URL or a raw resource into a view and start it. attach ties
 * play, pause and release to an activity's lifecycle. After release, the next call builds a fresh
 * player.
 */
package com.dalritro.pipi.wallpaper.functions.video_player

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.RawResourceDataSource

/**
 * One looping ExoPlayer for a screen's video: a material preview by URL, or a guide or background video
 * from res/raw. [volume] 0 plays muted.
 */
class MyVideoPlayer(private val context: Context, private val volume: Float = 0f) {

    private var player: ExoPlayer? = null

    /** Creates the player, once. */
    fun prepare(): ExoPlayer = player ?: ExoPlayer.Builder(context).build().also {
        it.volume = volume
        it.repeatMode = Player.REPEAT_MODE_ALL
        player = it
    }

    /** Plays [url] in [view], looped. */
    fun play(view: StyledPlayerView, url: String) = start(view, MediaItem.fromUri(url))

    /** Plays the raw resource [rawResId] in [view], looped. */
    fun setup(view: StyledPlayerView, rawResId: Int) =
        start(view, MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(rawResId)))

    /** Shows the player in [view] and keeps it playing while [activity] is resumed. */
    fun attach(activity: Activity, view: StyledPlayerView) {
        val exo = prepare()
        view.player = exo
        exo.play()
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                player?.play()
            }

            override fun onPause(owner: LifecycleOwner) {
                player?.pause()
            }

            override fun onDestroy(owner: LifecycleOwner) = release()
        })
    }

    fun release() {
        player?.release()
        player = null
    }

    /**
     * setMediaItem replaces whatever the shared player held, so one instance plays one video at a
     * time.
     */
    private fun start(view: StyledPlayerView, item: MediaItem) {
        val exo = prepare()
        view.player = exo
        exo.setMediaItem(item)
        exo.prepare()
        exo.play()
    }
}
