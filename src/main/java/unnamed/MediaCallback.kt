/*
 * Both onMediaSelected overloads default to doing nothing, so an implementer overrides only the
 * one it gets; cancel has no default and must be written.
 */
package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** What the picker hands back to its caller: the picked media (one, or the list of a multi-pick), or the cancel. */
interface MediaCallback {
    fun onMediaSelected(media: LocalMedia) {}

    fun onMediaSelected(result: List<LocalMedia>) {}

    fun cancel()
}
