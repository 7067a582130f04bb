/*
 * Hosts the home screen's two-tab pager: a tab strip bound to a ViewPager2 whose pages are two
 * HomeFragment instances, one per face-change scene, plus a VIP badge that opens the membership
 * dialog. Lifecycle order matters: onInit registers for bus events and creates the adapter,
 * initView attaches the adapter and builds the tab mediator, initData fills the page list and then
 * attaches the mediator, and initListener wires tab selection and clicks. Selecting a tab restyles
 * the custom tab views, records the index in the shared companion field, and forwards refresh and
 * visibility to the page under that tab. VIP state messages toggle the badge.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogCallback
import com.bumptech.glide.Glide
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipCacheHelper

class MainFragment : BaseFragment() {
    private var localMedia: LocalMedia? = null

    lateinit var tabMediator: TabLayoutMediator


    /**
     * Titles indexed by tab position; the mediator only builds a custom tab view for positions
     * below this list's size.
     */
    private val tabTitles = arrayListOf(StringDecoder.decode(""), StringDecoder.decode(""))


    lateinit var pagerAdapter: ViewPagerFragmentAdapter


    /**
     * Pages in tab order; getCurrentFragment and selectScene both index this list by tab position,
     * so its order must match the titles.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    /**
     * 打开会员服务界面
     */
    private fun openVipPage() {
        VipCacheHelper.showVipDialog(
            requireActivity(), VipViewCommon.VipViewConfig(VipViewCommon.GrantScene.HOME_ENTRY),
            object : DialogCallback {})
    }


    companion object {
        /**
         * Lives in the companion, so it is shared by every instance; each tab selection overwrites
         * it with that tab's position.
         */
        var selectedTabIndex = 0
    }

    private fun setupFragments() {
        // The video scene sits at position 0 and the image scene at 1; resetToFirstTab relies on
        // the video page being first.
        fragments.add(HomeFragment().setFunctionScene(FunctionScene.VIDEO_FACE_CHANGE).setPageIndex(0))
        fragments.add(HomeFragment().setFunctionScene(FunctionScene.IMG_FACE_CHANGE).setPageIndex(1))

        pagerAdapter.replaceFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
        // Attaching only after the adapter holds its pages lets the mediator create one tab per
        // page; tabMediator must already have been built in initView.
        tabMediator.attach()
    }


    /**
     * Maps the strip's selected position to a page. A position at or past the list end gives null,
     * and any exception, such as no view yet or a negative position, is caught and also gives
     * null.
     */
    private fun getCurrentFragment(): BaseFragment? {
        return try {
            requireView().let {
                val currentTab = it.findViewById<MinAbleTabLayout>(R.id.tbHome).selectedTabPosition
                if (currentTab >= fragments.size) {
                    null
                } else {
                    val fragment = fragments[currentTab]
                    if (fragment is BaseFragment) {
                        fragment
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun onVipIconClick(view: View) {
        openVipPage()
    }


    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_main
    }

    private fun onNoNetClick(view: View) {
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches a view; any DevicesLoginMessage triggers a fresh
     * UserManager.isVip check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        if (UserManager.isVip()) {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.VISIBLE
        }
    }


    override fun initView() {
        super.initView()
        requireView().findViewById<ViewPager2>(R.id.vpHome).let {
            it.adapter = pagerAdapter
            // With only two pages, a limit of 2 keeps both pages retained while switching.
            it.offscreenPageLimit = 2

        }

        // Each tab gets an inflated custom view tagged with its position; position 0 starts in the
        // selected style (indicator shown, white, 20sp) and the rest unselected at 16sp, matching
        // what the selection listener applies later.
        tabMediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
            requireView().findViewById<ViewPager2>(R.id.vpHome)
        ) { tab: TabLayout.Tab, position: Int ->
            context?.let { context ->
                if (position < tabTitles.size) {
                    val inflate = LayoutInflater.from(context).inflate(R.layout.tab_item_main, null)
                    val tvTabItem = inflate.findViewById<TextView>(R.id.tvTabItem)
                    val viewSel = inflate.findViewById<View>(R.id.viewSel)
                    tvTabItem.text = tabTitles[position]
                    inflate.tag = position
                    tab.customView = inflate
                    if (position == 0) {
                        viewSel.visibility = View.VISIBLE
                        tvTabItem.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        tvTabItem.textSize = 20f

                    } else {
                        viewSel.visibility = View.GONE
                        tvTabItem.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        tvTabItem.textSize = 16f
                    }
                }
            }
        }

        // The badge shows only for non-VIP users, and the image is loaded into it either way.
        requireView().findViewById<ImageView>(R.id.imgGrantVip).let {
            if (UserManager.isVip()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }

            Glide.with(this)
                .load(R.mipmap.img_home_tab_vip_tag)
                .into(it)
        }
    }


    override fun onVisible() {
        // Forwarding is skipped unless MainActivity reports tab index 0.
        if (MainActivity.getCurrentTabIndex() != 0) {

            return
        }
        getCurrentFragment()?.onVisible()

    }


    override fun onInit() {
        super.onInit()
        EventBus.getDefault().register(this)
        // initView assigns pagerAdapter to the pager, so this must run first or the lateinit
        // access throws.
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }


    override fun initData() {
        super.initData()
        setupFragments()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).let {
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs without a custom view are ignored entirely, so neither the stored index
                    // nor the page is updated for them.
                    if (null == tab.customView) {
                        return
                    }
                    // 记录选中的tab
                    selectedTabIndex = tab.position
                    tab.customView?.let {
                        val viewSel = it.findViewById<View>(R.id.viewSel)
                        val tvTabItem = it.findViewById<TextView>(R.id.tvTabItem)
                        viewSel.visibility = View.VISIBLE
                        tvTabItem.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        tvTabItem.textSize = 20f
                    }
                    // 刷新数据
                    refreshData()
                    onVisible()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (null == tab.customView) {
                        return
                    }
                    tab.customView?.let {
                        val viewSel = it.findViewById<View>(R.id.viewSel)
                        val tvTabItem = it.findViewById<TextView>(R.id.tvTabItem)
                        viewSel.visibility = View.GONE
                        tvTabItem.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        tvTabItem.textSize = 16f
                    }

                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }

        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener { onNoNetClick(it) }

        // vip
        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener { onVipIconClick(it) }
    }


    /**
     * 选中指定场景所在的tab
     */
    fun selectScene(scene: FunctionScene) {
        // Finds the first HomeFragment with the given scene, e.g. IMG_FACE_CHANGE gives 1; with no
        // match the index is -1 and the pager is left as it is.
        val indexOfFirst = fragments.indexOfFirst {
            (it as? HomeFragment)?.getFunctionScene() == scene
        }

        if (indexOfFirst >= 0) {
            // Jumps without animation; the mediator then selects the matching tab, which runs the
            // selection listener.
            requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(indexOfFirst, false)
        }

    }


    override fun refreshData() {
        getCurrentFragment()?.refreshData()
    }

    /**
     * 回到第一个tab
     */
    fun resetToFirstTab() {
        // Jumps to page 0 without animation, then releases that page's resources only when it is
        // the video scene page.
        requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(0, false)

        (fragments[0] as? HomeFragment)?.let {
            if (it.getFunctionScene() == FunctionScene.VIDEO_FACE_CHANGE){
                it.releaseResources()
            }
        }
    }

}
