/*
 * load reads the kept JSON set and calls fetch only on refresh or when nothing is kept. fetch
 * chains two presenter calls: first the categories, then that category's materials. A fetched set
 * is saved before it is handed on. A failed fetch falls back to the kept set, or calls nothing
 * when none is kept.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean

/**
 * What the quick-entry widget shows: one home category and its first two materials, asked from the
 * app's material API and kept for the next time. [load] hands back the kept set unless [refresh] asks
 * for a new one; [execChange] moves on to the next category.
 */
object WidgetLauncher {

    /** SharedPreferences key of the last set shown (JSON). */
    @JvmField
    val CACHE_KEY: String = WidgetLauncher::class.java.name

    private const val MATERIAL_COUNT = 2

    /**
     * Lives only in memory, so every process starts at the first category.
     */
    private var categoryIndex = 0

    /**
     * onReady runs only when a set was loaded, and it does not receive the set.
     */
    fun launch(refresh: Boolean, onReady: () -> Unit) = load(refresh) { onReady() }

    fun execChange(refresh: Boolean, onLoaded: (MaterialWidgetBean) -> Unit) {
        // Incremented before loading, so a fetch picks the next category; with refresh false and a
        // set kept, the kept set comes back unchanged.
        categoryIndex++
        load(refresh, onLoaded)
    }

    fun load(refresh: Boolean, onLoaded: (MaterialWidgetBean) -> Unit) {
        val kept = kept()
        if (!refresh && kept != null) {
            onLoaded(kept)
            return
        }
        fetch(onLoaded = {
            SPUtils.getInstance().put(CACHE_KEY, GsonUtils.toJson(it))
            onLoaded(it)
        }, onFailed = { kept?.let(onLoaded) })
    }

    private fun kept(): MaterialWidgetBean? {
        val json = SPUtils.getInstance().getString(CACHE_KEY)
        if (json.isNullOrEmpty()) return null
        return GsonUtils.fromJson(json, MaterialWidgetBean::class.java)
    }

    private fun fetch(onLoaded: (MaterialWidgetBean) -> Unit, onFailed: () -> Unit) {
        val presenter = MaterialPresenter(null)
        presenter.view = object : CategoryView {
            override fun showCategories(categories: ArrayList<CategoryBean>) {
                // The index wraps around: index 5 with three categories picks categories[2]. An
                // empty list counts as a failure.
                if (categories.isEmpty()) return onFailed()
                val category = categories[categoryIndex % categories.size]
                // The view is swapped before loadMaterials so that the materials reply reaches
                // this HomeView and not the CategoryView.
                presenter.view = object : HomeView {
                    override fun showMaterials(list: List<MultiItemEntity>) {
                        val materials = list.filterIsInstance<MaterialBean>()
                        // Only MaterialBean items count; fewer than two is a failure, and any more
                        // are cut to the first two.
                        if (materials.size < MATERIAL_COUNT) return onFailed()
                        onLoaded(MaterialWidgetBean().apply {
                            categoryName = category.categoryName ?: ""
                            categoryCode = category.categoryCode ?: ""
                            materialList = materials.take(MATERIAL_COUNT)
                        })
                    }

                    override fun showBanners(banners: List<HomeBannerBean>?) {}

                    override fun showError() = onFailed()
                }
                presenter.loadMaterials(category, 1, MATERIAL_COUNT)
            }

            override fun showError() = onFailed()
        }
        presenter.loadCategories("")
    }
}
