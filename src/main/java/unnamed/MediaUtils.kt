/*
 * Stores the picked photos as one JSON list in the default preferences. Every call reads and
 * decodes the whole list, changes it and writes it back, with nothing cached in memory. Entries
 * are matched by path, so each path appears at most once.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia

/** The user's photo library: the face photos picked before, newest first, kept in the preferences. */
object MediaUtils {

    private const val KEY_LIBRARY = "user_media_library"

    fun getMediaList(): List<LocalMedia> {
        val json = SPUtils.getInstance().getString(KEY_LIBRARY)
        if (json.isNullOrEmpty()) return emptyList()
        return GsonUtils.fromJson<List<LocalMedia>>(json, GsonUtils.getListType(LocalMedia::class.java)) ?: emptyList()
    }

    /** Adds [media] at [index] (the front by default); a photo already there moves. */
    fun addMedia(media: LocalMedia, index: Int = 0) {
        val list = getMediaList().filterNot { it.path == media.path }.toMutableList()
        // The index is clamped after the old copy is removed. With 3 other entries, index 10
        // appends at 3 and index -1 inserts at 0.
        list.add(index.coerceIn(0, list.size), media)
        save(list)
    }

    fun removeMedia(media: LocalMedia) {
        // Removing a path that is absent rewrites the same list unchanged.
        save(getMediaList().filterNot { it.path == media.path })
    }

    private fun save(list: List<LocalMedia>) {
        SPUtils.getInstance().put(KEY_LIBRARY, GsonUtils.toJson(list))
    }
}
