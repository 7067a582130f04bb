/*
 * Keeps media items keyed by file name so that their files can be deleted later on a coroutine
 * scope backed by the IO dispatcher. cacheMedia registers an item. releaseCache deletes every
 * cached file and then empties the map, while removeImmediately drops and deletes a single item.
 * Both deletions run asynchronously, so the calls return before the files are gone.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object I2VCacheReleaseHelper {
    private val mediaCache = ConcurrentHashMap<String, LocalMedia>()
    private val mAsyncScope by lazy {
        CoroutineScope(Job() + Dispatchers.IO)
    }

    fun cacheMedia(media: LocalMedia) {
        // An item with the same file name as an earlier one replaces it in the map.
        mediaCache[media.fileName] = media
    }

    fun releaseCache() {
        mAsyncScope.launch {
            try {
                for (media in mediaCache.values) {
                    val mediaFile = File(media.path)
                    if (mediaFile.exists()) {
                        mediaFile.delete()
                    }
                    notifyMediaEvicted(media)
                }
                // The map is cleared only after the loop finishes, so an exception skips this step
                // and the entries stay cached for a later release.
                mediaCache.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    fun removeImmediately(media: LocalMedia) {
        mAsyncScope.launch {
            try {
                mediaCache.remove(media.fileName)
                val mediaFile  = File(media.path)
                if (mediaFile.exists()) {
                    mediaFile.delete()
                }
                notifyMediaEvicted(media)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Intentionally does nothing.
    private fun notifyMediaEvicted(media: LocalMedia) {
    }
}
