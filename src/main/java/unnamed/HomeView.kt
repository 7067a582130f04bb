/*
 * MaterialPresenter calls these with its results; banners may be null, while a page of materials
 * always arrives as a list.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean

/** A home list that MaterialPresenter fills: a page of materials, and the banners above it. */
interface HomeView : BaseListener {
    fun showMaterials(list: List<MultiItemEntity>)

    fun showBanners(banners: List<HomeBannerBean>?)
}
