/*
 * The presenter pushes data to the screen through ArtFilterView: the filter list, the tabs and
 * per-item state. List entries are MultiItemEntity, so their itemType selects the row layout, and
 * tabs expose a title and a numeric id.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

/** The art-filter screen as its presenter drives it. */
interface ArtFilterView {
    fun showFilterList(list: List<ArtFilterItem>)

    fun showTabs(list: MutableList<ArtFilterCategory>)

    fun renderState(item: ArtFilterPresenter.FilterItem)
}

/** A filter in the list; its item type is the category it belongs to (0: the original photo). */
interface ArtFilterItem : MultiItemEntity {
    fun getImageRes(): Int

    fun getInfo(): String
}

/** A tab of filters. */
interface ArtFilterCategory {
    fun getTitle(): String

    fun getCategoryId(): Int
}
