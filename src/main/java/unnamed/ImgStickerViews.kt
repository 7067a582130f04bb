/*
 * Four view contracts that the sticker presenters call back on: two for the sticker tab and its
 * category pages, and two for the editor and its category strips.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** The sticker tab: its categories. */
interface ImgStickerListView {
    fun showCategories(categoryList: MutableList<CategoryBean>)
    fun onRefreshComplete(code: Int)
    fun hideLoading()
}

/** One category page of the sticker tab. */
interface ImgStickerItemView {
    fun onStickersLoaded(data: ArrayList<ImgStickerBean>)
    fun onPageChanged(page: Int)
}

/** The sticker editor: its categories and the chosen sticker. */
interface ImgStickerView {
    fun showCategories(categoryList: List<CategoryBean>)
    fun onPageSelected(position: Int)
    fun onStickerSelected(categorySelectedData: CategoryBean, imgStickerSelectedData: ImgStickerBean)
    /**
     * Has an empty default, so a view that shows no error need not override it.
     */
    fun showError() {}
}

/** One category strip of the sticker editor. */
interface ImgStickerImageView {
    /**
     * The category travels with its data, so a single receiver can tell apart the results of
     * several strips.
     */
    fun onStickersLoaded(categoryBean: CategoryBean, data: ArrayList<ImgStickerBean>)
    fun onCategoryPicked(category: CategoryBean)
    fun onPageChanged(page: Int)
}
