/*
 * Shows image sticker categories as tabs above a ViewPager2, with one ImgStickerItemFragment page
 * per category. initView sets up the pager adapter and a TabLayoutMediator whose tab factory
 * builds custom tab views from the categories list. bindListeners hooks up tab styling,
 * pull-to-refresh (which asks the presenter to load categories) and the banner click.
 * showCategories then replaces the stored categories and pager pages and attaches the mediator, so
 * the tabs are built from the new list. Views are found through findCachedView, whose cache is
 * cleared in onDestroyView.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import unnamed.ImgStickerListPresenter
import unnamed.ImgStickerListView
import unnamed.StringDecoder

class ImgStickerFragment : BaseFragment(), ImgStickerListView {
    override fun getLayoutId(): Int {
        return R.layout.fragment_img_sticker
    }


    private val pagerAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }
    private var tabMediator: TabLayoutMediator? = null
    private val categories = mutableListOf<CategoryBean>()
    private val presenter by lazy { ImgStickerListPresenter().apply { attachView(this@ImgStickerFragment) } }

    override fun initView() {
        (findCachedView(R.id.srlImgSticker) as SmartRefreshLayout).setRefreshHeader(ClassicsHeader(context))
        (findCachedView(R.id.vpCategory) as ViewPager2).adapter = pagerAdapter
        (findCachedView(R.id.vpCategory) as ViewPager2).offscreenPageLimit = 2
        // The mediator is only built here; it is attached in showCategories once categories is
        // filled, and the factory's bounds check skips positions without a category.
        tabMediator = TabLayoutMediator(
            findCachedView(R.id.tbCategory) as MinAbleTabLayout,
            findCachedView(R.id.vpCategory) as ViewPager2
        ) { tab: TabLayout.Tab, position: Int ->
            if (position < categories.size && context != null) {
                // Despite its name, this local is a LayoutInflater that shadows the fragment's
                // context inside this block.
                val context = LayoutInflater.from(context)
                val tabView = context.inflate(R.layout.layout_img_sticker_category_tab, null)
                val tabItem = tabView?.let {
                    val category = categories[position]
                    it.findViewById<TextView>(R.id.tvTabItem)?.apply { text = category.categoryName }
                    it.tag = position
                    it
                }
                tab.customView = tabItem
                // Only the tab at position 0 starts styled as selected, which matches the
                // setCurrentItem(0) posted in showCategories.
                updateTabStyle(tab, position == 0)
            }
        }
    }

    override fun detachViews() {
        super.detachViews()
        // Detaching the mediator here stops it from holding the old TabLayout and ViewPager2 after
        // the views go away.
        tabMediator?.detach()
        presenter.detachView()
    }


    override fun bindListeners() {
        super.bindListeners()
        (findCachedView(R.id.tbCategory) as MinAbleTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        (findCachedView(R.id.srlImgSticker) as SmartRefreshLayout).setOnRefreshListener {
            // A pull-to-refresh reloads the categories; the refresh indicator stops in
            // onRefreshComplete or showCategories.
            presenter.loadCategories()
        }
        (findCachedView(R.id.ivBanner) as ImageView).setOnClickListener {
            ImgStickerDetailAct.Launcher.start(requireContext())
        }
    }

    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        // Tabs made by the factory for positions without a category have no custom view, so they
        // are left unstyled.
        val customView = tab.customView ?: return
        val tvItem = customView.findViewById<TextView>(R.id.tvTabItem)
        tvItem.setTextColor(
            if (selected) {
                // The selected and unselected text colours each come from their own decoded string
                // passed to Color.parseColor.
                Color.parseColor(StringDecoder.decode(""))
            } else {
                Color.parseColor(StringDecoder.decode(""))
            }
        )

        // INVISIBLE rather than GONE keeps the indicator's space, so the tab size does not change
        // between states.
        customView.findViewById<View>(R.id.vTabItem).visibility =  if (selected)
            View.VISIBLE else View.INVISIBLE
    }


    override fun onRefreshComplete(code: Int) {
        (findCachedView(R.id.srlImgSticker) as SmartRefreshLayout).finishRefresh()
    }

    override fun showCategories(categoryList: MutableList<CategoryBean>) {
        (findCachedView(R.id.srlImgSticker) as SmartRefreshLayout).finishRefresh()
        this.categories.clear()
        this.categories.addAll(categoryList)
        val fragments: MutableList<Fragment> = ArrayList()
        for (item in categories) {
            val instance = ImgStickerItemFragment().apply {
                category = item
            }
            fragments.add(instance)
        }
        // replaceFragments returns an object that notifyDataSetChanged is chained on, so the pager
        // rebuilds from the new fragment list.
        pagerAdapter.replaceFragments(fragments).notifyDataSetChanged()
        tabMediator?.attach()
        (findCachedView(R.id.vpCategory) as ViewPager2).post {
            (findCachedView(R.id.vpCategory) as ViewPager2).setCurrentItem(0, false)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    /**
     * Caches views by resource id for the current view hierarchy; it must be cleared when the view
     * is destroyed so stale views are not returned.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    // Looks a view up in the fragment's root once and caches it by id
    override fun findCachedView(id: Int): View? {
        viewCache[id]?.let { return it }
        // A miss is not cached, so a lookup made before the view exists is retried on the next
        // call.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun hideLoading() {

    }
}
