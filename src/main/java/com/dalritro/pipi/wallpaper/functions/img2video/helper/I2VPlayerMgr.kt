/*
 * Plays one looping video URL in a StyledPlayerView through ExoPlayer, reading media through a
 * process-wide disk cache that falls back to HTTP. Playback is gated by three flags: readiness
 * reported by the player listener, an enabled flag set by enable and disable, and the resumed
 * state from lifecycle events. Every change to one of them calls updatePlayback, which plays or
 * pauses. playVideo creates the player and registers this object as a lifecycle observer.
 * ON_DESTROY releases the player and keeps its position, state and playWhenReady.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.StringDecoder
import java.io.File

class I2VPlayerMgr(private val context: Context, private val lifecycle: Lifecycle) : LifecycleEventObserver {

    companion object {
        private val TAG: String = StringDecoder.decode("")
        /**
         * Shared by every instance, so all players read and write the same cache directory; it is
         * built lazily by getOrCreateCache.
         */
        private var sharedCache: SimpleCache? = null
        /**
         * Releases the cache on an IO coroutine and clears the reference afterwards, so the next
         * getOrCreateCache builds a new one; does nothing when no cache exists yet.
         */
        fun clearCache() {
            sharedCache?.let { cache ->
                CoroutineScope(Dispatchers.IO).launch {
                    cache.release()
                    sharedCache = null
                }
            }
        }
        /**
         * Synchronized on the companion so concurrent callers cannot build two SimpleCache
         * instances over one directory.
         */
        @Synchronized
        fun getOrCreateCache(context: Context): SimpleCache {
            if (sharedCache == null) {
                val cacheDir = File(context.cacheDir, StringDecoder.decode(""))
                if (!cacheDir.exists()) cacheDir.mkdirs()
                // The limit is 100 * 1024 * 1024 = 104,857,600 bytes; beyond it the least recently
                // used cached data is evicted.
                val evictor = LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024)
                val dbProvider = StandaloneDatabaseProvider(context)
                sharedCache = SimpleCache(cacheDir, evictor, dbProvider)
            }
            return sharedCache!!
        }
    }

    fun interface OnErrorListener {
        fun onError()
    }

    private var player: ExoPlayer? = null
    /**
     * Built once in init and reused by every playVideo call, so each new player reads through the
     * same cache.
     */
    private lateinit var  cacheDataSourceFactory: CacheDataSource.Factory
    /**
     * Written by releasePlayer from the player being released.
     */
    private var position: Long = 0L
    private var playbackState: Int = 0
    /**
     * True only from STATE_READY until the next STATE_BUFFERING; other states leave it unchanged.
     */
    private var isReady = false
    private var isEnabled = false
    var errorListener: OnErrorListener? = null
    private var isResumed = false

    /**
     * Starts enabled and resumed, so a new player plays as soon as it reports ready unless disable
     * or ON_PAUSE arrives first.
     */
    init {
        initCacheDataSourceFactory()
        isEnabled = true
        isResumed = true
    }

    private val playerListener: Player.Listener = object : Player.Listener {
        override
        fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // Errors are only forwarded; the player is neither released nor retried here.
            errorListener?.onError()
        }

        override
        fun onPlaybackStateChanged(state: Int) {
            when(state) {
                Player.STATE_BUFFERING -> {
                    Logger.log(TAG, StringDecoder.decode(""))
                    isReady = false
                }
                Player.STATE_READY -> {
                    Logger.log(TAG, StringDecoder.decode(""))
                    isReady = true
                    updatePlayback()
                }
            }
        }
    }

    // Plays only while the player is ready, playback is enabled and the lifecycle is resumed
    private fun updatePlayback() {
        // For example, after disable() a ready, resumed player pauses; a later enable() restarts
        // it only if isReady is still true.
        if (isReady && isEnabled && isResumed) {
            Logger.log(TAG, StringDecoder.decode(""))
            player?.play()
        } else {
            Logger.log(TAG, StringDecoder.decode(""))
            player?.pause()
        }
    }

    /**
     * Reads position, playback state and playWhenReady before release; isEnabled takes
     * playWhenReady, which playVideo set to true.
     */
    private fun releasePlayer() {
        player?.let {
            position = it.currentPosition
            playbackState = it.playbackState
            isEnabled = it.playWhenReady
            it.removeListener(playerListener)
            it.release()
        }
        Logger.log(TAG, StringDecoder.decode(""))
        player = null
    }

    /**
     * FLAG_IGNORE_CACHE_ON_ERROR makes reads skip the cache and go to the HTTP source when a cache
     * read fails.
     */
    private fun initCacheDataSourceFactory() {
        val simpleCache = getOrCreateCache(context)
        val upstreamDataSourceFactory = DefaultHttpDataSource.Factory()
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    override
    /**
     * Events other than resume, pause and destroy are ignored.
     */
    fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_RESUME -> {
                Logger.log(TAG, StringDecoder.decode(""))
                isResumed = true
                updatePlayback()
            }
            Lifecycle.Event.ON_PAUSE -> {
                Logger.log(TAG, StringDecoder.decode(""))
                isResumed = false
                updatePlayback()
            }
            Lifecycle.Event.ON_DESTROY -> {
                Logger.log(TAG, StringDecoder.decode(""))
                releasePlayer()
            }
            else -> {}
        }
    }


    /**
     * Each call replaces the current player with a new one. playWhenReady is true, but
     * updatePlayback still pauses it on STATE_READY if disabled or not resumed. The listener is
     * attached before prepare so the first state changes are seen.
     */
    fun playVideo(playView: StyledPlayerView, playUrl: String) {
        lifecycle.addObserver(this)
        player?.release()
        val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)
        val exoPlayer = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        playView.player = exoPlayer
        exoPlayer.volume = 1f
        val mediaItem = MediaItem.fromUri(Uri.parse(playUrl))
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.playWhenReady = true
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer.addListener(playerListener)
        exoPlayer.prepare()
        Logger.log(TAG, StringDecoder.decode(""))
        player = exoPlayer
    }

    /**
     * Plays again at once if the player is ready and the lifecycle is resumed.
     */
    fun enable() {
        isEnabled = true
        updatePlayback()
    }

    /**
     * Pauses immediately, whatever the readiness or lifecycle state.
     */
    fun disable() {
        isEnabled = false
        updatePlayback()
    }
}
