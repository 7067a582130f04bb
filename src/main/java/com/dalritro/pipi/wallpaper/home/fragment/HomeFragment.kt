/*
 * Drives one home tab. onLazyLoad asks MaterialPresenter for the video or image model's
 * categories. showCategories rebuilds one HomeItemFragment page per category behind the ViewPager2
 * and TabLayout, and showError reveals the parent's no-network view. The tab titles, the category
 * panel, the guide and the event handlers all look up categories and pages by the pager's current
 * item. The fragment registers with EventBus in onInit and unregisters in onDestroy.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.dialog.HomeListGuideDialog
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryView
import unnamed.IndexListener
import unnamed.MaterialPresenter
import unnamed.NewUserEvent
import unnamed.RefreshEvent
import unnamed.UserManager

/**
 * One home tab (a function scene: video or image face swap): the scene's categories as tabs, each a
 * HomeItemFragment list, with the all-categories panel. On its first showings it guides a new user to the
 * list, then offers the new-user gift.
 */
class HomeFragment : BaseFragment(), CategoryView {

    companion object {
        /**
         * Preference flag that keeps the new-user gift to one offer while it stays stored.
         */
        private const val KEY_GIFT_OFFERED = "home_new_user_gift_offered"
    }

    /**
     * Any scene other than VIDEO_FACE_CHANGE loads the image model's categories.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE
    private var pageIndex = 0
    private val presenter by lazy { MaterialPresenter(this) }
    private val categories = ArrayList<CategoryBean>()
    private val pages = ArrayList<HomeItemFragment>()
    private lateinit var pagerAdapter: ViewPagerFragmentAdapter

    fun setFunctionScene(scene: FunctionScene) = apply { this.scene = scene }

    fun getFunctionScene() = scene

    fun setPageIndex(index: Int) = apply { pageIndex = index }

    override fun getLayoutId(): Int = R.layout.fragment_home

    /**
     * These are looked up from the view on each use, so they throw before the view exists or after
     * it is gone. Callbacks check view first for that reason.
     */
    private val viewPager get() = requireView().findViewById<ViewPager2>(R.id.vpCategory)

    private val categoryPop get() = requireView().findViewById<CategoryPopLayout>(R.id.categoryPop)

    override fun onInit() {
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun initView() {
        pagerAdapter = ViewPagerFragmentAdapter(this)
        viewPager.adapter = pagerAdapter
        // Titles are read from categories by position; a position with no category gets null text.
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tlCategory), viewPager) { tab, position ->
            tab.text = categories.getOrNull(position)?.categoryName
        }.attach()
        categoryPop.setSelectListener(object : IndexListener {
            override fun onIndexChanged(index: Int) {
                viewPager.currentItem = index
            }
        })
        requireView().findViewById<View>(R.id.ivCategoryMore).setOnClickListener {
            // The panel receives the current list on each opening and starts on the pager's tab.
            // Picking an index in it moves the pager.
            categoryPop.setTabs(categories)
            categoryPop.selectTab(viewPager.currentItem).show()
        }
    }

    override fun onLazyLoad() {
        presenter.loadCategories(
            if (scene == FunctionScene.VIDEO_FACE_CHANGE) ModelCateSwitchMessage.MODEL_VIDEO else ModelCateSwitchMessage.MODEL_IMAGE
        )
    }

    override fun showCategories(categories: ArrayList<CategoryBean>) {
        // A presenter answer that arrives after the view is gone is dropped, since the pager can
        // no longer be reached.
        if (view == null) return
        this.categories.clear()
        this.categories.addAll(categories)
        pages.clear()
        categories.forEachIndexed { i, category ->
            pages.add(HomeItemFragment().withScene(scene).withCategory(category).setShowBanner(i == 0))
        }
        pagerAdapter.replaceFragments(pages)
        pagerAdapter.notifyDataSetChanged()
        noNetView()?.visibility = View.GONE
    }

    /** The categories could not be loaded: the home screen's no-network view, whose tap retries. */
    override fun showError() {
        noNetView()?.visibility = View.VISIBLE
    }

    private fun noNetView(): View? = parentFragment?.view?.findViewById(R.id.clNoNetRoot)

    override fun refreshData() {
        // Loads only while no categories are held, so a refresh after a successful load does
        // nothing.
        if (categories.isEmpty()) onLazyLoad()
    }

    /** Back to the first category, the panel closed. */
    fun releaseResources() {
        if (view == null) return
        categoryPop.visibility = View.GONE
        viewPager.setCurrentItem(0, false)
    }

    /** On the first showing with a list, the list guide on its first material; on a later one, the new-user gift once. */
    override fun onVisible() {
        if (view == null) return
        // While the guide is unshown, the gift branch is never reached. With no material loaded
        // yet nothing is shown, and the guide waits for a later showing.
        if (!HomeListGuideDialog.isShown()) {
            val material = firstMaterial() ?: return
            XPopup.Builder(requireContext()).asCustom(
                HomeListGuideDialog(requireContext(), material, object : HomeListGuideDialog.DismissCallback {
                    // Closing the guide opens the detail screen on that one material, at index 0.
                    override fun onDismissed() = openDetail(material)
                })
            ).show()
            return
        }
        // VIP users, and any user while SpecialEffectsModuleHelper is enabled, are skipped without
        // setting the flag, so the gift can still be offered later.
        if (UserManager.isVip() || SpecialEffectsModuleHelper.isEnabled()) return
        if (SPUtils.getInstance().getBoolean(KEY_GIFT_OFFERED, false)) return
        // The flag is written before posting, so the offer is not repeated even if nobody handles
        // the event.
        SPUtils.getInstance().put(KEY_GIFT_OFFERED, true)
        EventBus.getDefault().post(NewUserEvent(UserManager.getUserType()))
    }

    private fun firstMaterial(): MaterialBean? {
        // Reads the shown page's RecyclerView adapter directly. The result is null until that page
        // has a view whose EffectListAdapter holds a MaterialBean.
        val list = pages.getOrNull(viewPager.currentItem)?.view?.findViewById<RecyclerView>(R.id.listHomeTab)
        return (list?.adapter as? EffectListAdapter)?.data?.firstOrNull { it is MaterialBean } as? MaterialBean
    }

    private fun openDetail(material: MaterialBean) {
        val category = categories.getOrNull(viewPager.currentItem) ?: CategoryBean()
        EffectsDetailAct.start(requireContext(), MaterialListBean(category, arrayListOf(material), 0), EffectsDetailAct.Params(scene))
    }

    /** Selects the category a route or a switch names, when it belongs to this tab's model. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(message: SelectHomeListCategoryMessage) {
        // Sticky delivery can come at registration in onInit, before the view exists or the
        // categories load. It is then dropped here, or it finds index -1 and changes nothing.
        if (view == null) return
        val index = categories.indexOfFirst { it.categoryCode == message.categoryCode }
        // A null modelCode matches any tab. Otherwise the category must belong to the same model,
        // so the same category code in the other model's tab is ignored.
        if (index >= 0 && (message.modelCode == null || message.modelCode == categories[index].modelCode)) {
            viewPager.setCurrentItem(index, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent) {
        if (event.className == HomeFragment::class.java.name) refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
