/*
 * An ArtFilter's list item type is its unlockType, so the row layout and the unlocked check both
 * rest on that value. result starts null, and hasResult turns true once it is set. ArtCategory
 * only carries a tab's title and id.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean

/**
 * A filter style: its name, sample image, the style id sent with a making, and its category
 * ([unlockType], 0 for the original photo, which needs no making).
 */
class ArtFilter(
    private val name: String,
    private val imageRes: Int,
    val styleId: Int,
    val unlockType: Int
) : ArtFilterItem {
    var result: ArtFilterResultBean? = null

    /**
     * Only category 0 counts as unlocked; e.g. unlockType 2 reads false.
     */
    val isUnlocked: Boolean get() = unlockType == 0

    val hasResult: Boolean get() = result != null

    override val itemType: Int get() = unlockType

    override fun getImageRes() = imageRes

    override fun getInfo() = name
}

/** A filter category shown as a tab. */
class ArtCategory(private val title: String, private val categoryId: Int) : ArtFilterCategory {
    override fun getTitle() = title

    override fun getCategoryId() = categoryId
}
