/*
 * Hosts the app's bottom-tab shell: a ViewPager2 whose pages are the fragments of the TabRegistry
 * tabs, kept in step with a TabLayout by TabLayoutMediator through custom tab views that carry
 * their TabItem as a view tag. Selecting a tab moves the pager, stores the index in companion
 * state, and tells the page it is visible, or for HomeFragment and MineFragment pages that it is
 * shown or hidden. EventBus handlers, registered in onInitialize and unregistered in onDestroy,
 * switch pages by fragment class name or by model code. collectFragments has to fill the fragment
 * list before initView passes it to the adapter.
 */
package com.dalritro.pipi.wallpaper.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.setOnThrottleClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.vip.PayManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig
import unnamed.EventTracker3
import unnamed.FeatureFlags
import unnamed.MediaCallback
import unnamed.MediaPicker
import unnamed.StringDecoder
import unnamed.SwitchFragmentEvent
import unnamed.TabItem
import unnamed.TabRegistry
import unnamed.UserManager

class MainActivity : BaseActivity() {
    /**
     * Filled once by collectFragments with each tab's non-null fragment and exposed read-only
     * through fragments.
     */
    private val mutableFragments: MutableList<Fragment> = ArrayList()

    val fragments: List<Fragment>
        get() = mutableFragments

    private val popHelper = MainPopHelper(this)
    /**
     * Lazy, so the registry is read on first use; the cached list then backs tab tags, the
     * mediator's positions and every event lookup.
     */
    private val tabBeanList: ArrayList<TabItem> by lazy {
        TabRegistry.getTabs()
    }

    companion object {
        /**
         * Companion fields are process-wide and shared by every MainActivity instance; the
         * lifecycle methods and the tab listener write them, and other code reads them without an
         * activity reference.
         */
        private var isStarted = false
        private var isInitialized = false
        /**
         * Last position chosen by the tab listener, for example 2 after the third tab is selected;
         * notifyCurrentFragment indexes tabBeanList with it.
         */
        private var currentIndex = 0

        fun isFirstTab() = getCurrentTabIndex() == 0

        fun setCurrentTabIndex(index: Int) {
            currentIndex = index
        }

        /**
         * The intent factory defaults to an explicit intent for this activity, and callers may
         * supply one with their own flags or extras.
         */
        fun start(context: Context, pt: () -> Intent = {
            Intent(context, MainActivity::class.java)
        }) {
            context.startActivity(pt())
        }

        fun getCurrentTabIndex() = currentIndex

        fun setStarted(started: Boolean) {
            isStarted = started
        }

        fun isStarted() = isStarted

        fun setInitialized(initialized: Boolean) {
            isInitialized = initialized
        }

        fun isInitialized() = isInitialized
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * super is not called, so back press does not finish the activity here; MainPopHelper decides
     * what happens.
     */
    override fun onBackPressed() {
        popHelper.showPopups(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Logs before super.onCreate, so it runs ahead of the base class setup.
        Tag.logDefaultTag(StringDecoder.decode(""))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onInitialize.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sets the companion flag, fills the fragment list, initializes I2VHelper and only then
     * subscribes to EventBus, so the handlers below cannot run before the list exists.
     */
    override fun onInitialize() {
        isInitialized = true
        collectFragments()
        I2VHelper.init()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(q: SwitchFragmentEvent) {
        // Compares the fully qualified class name of each tab's fragment. The first match wins,
        // and no match leaves the page unchanged.
        val pos = tabBeanList.indexOfFirst { it.fragment?.javaClass?.name == q.className }
        if (pos < 0) {
            return
        }
        // No smooth scroll. The mediator follows the pager, so the tab listener below also runs
        // and styles the tab.
        findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(pos, false)
        tabBeanList[pos].fragment?.let {
            if (it is MainFragment) {
                // Only a MainFragment page receives the scene; other pages are just shown.
                it.selectScene(q.scene)
            }
        }
    }


    override fun onStart() {
        super.onStart()
        isStarted = true
        // Tab callbacks do not fire when the activity returns to the foreground, so the current
        // page is told it is visible again and a screen view is reported.
        notifyCurrentFragment()
        reportScreenView()
        // The selected tab's TabItem is read back from its custom view tag. Only a HomeFragment
        // gets onHiddenChanged(false) here.
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        ((tabLayout.getTabAt(tabLayout.selectedTabPosition)?.customView?.tag as? TabItem)?.fragment as? HomeFragment)?.onHiddenChanged(
            false
        )
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Syncs only when focus is gained, not when it is lost.
            AppConfig.syncOnFocus(this)
        }
    }

    override fun initEvent() {
        super.initEvent()
        // When the SDK is ready, the click opens the media picker. Otherwise it hides the hint
        // image and opens the hair-change detail screen.
        findViewById<View>(R.id.vChangeHair).setOnThrottleClickListener {
            if (UserManager.isSdkReady()) {
                setupMediaPicker()
            } else {
                val img = findViewById<ImageView>(R.id.imgChangeHairHint)
                if (img.isVisible) {
                    img.isVisible = false
                }
                HairChangeDetailAct.start(this@MainActivity, PageTag(StringDecoder.decode("")))
            }
        }
    }

    override fun initView() {
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        // SDK readiness is read once, when the view is built, and the color is not updated later.
        tabLayout.setBackgroundColor(
            if (UserManager.isSdkReady()) {
                ColorUtils.getColor(R.color.nature_main_tab_background)
            } else {
                Color.BLACK
            }
        )
        val llChangeHair = findViewById<LinearLayout>(R.id.llChangeHair)
        // The entry is shown unless the SDK is ready and the feature-flag key differs from the
        // decoded constant.
        llChangeHair.isVisible =
            !(UserManager.isSdkReady() && FeatureFlags.getHairEntryKey() != StringDecoder.decode(""))
        val viewPager = this@MainActivity.findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = ViewPagerFragmentAdapter(this).replaceFragments(fragments)
        // Swiping is off, so pages change only through tabs or code.
        viewPager.isUserInputEnabled = false
        // Keeps up to 10 pages on each side alive, so every tab keeps its fragment state across
        // switches when there are at most 11 tabs.
        viewPager.offscreenPageLimit = 10
        // Runs once per tab on attach. It builds the custom view and stores the TabItem in its
        // tag, which both selection callbacks cast back.
        val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val tabBean = tabBeanList[position]
            // No parent is passed, so the tab decides the layout params for the view.
            val itemView = LayoutInflater.from(this@MainActivity).inflate(R.layout.main_tab_item, null)
            val itemIcon = itemView.findViewById<ImageView>(R.id.main_iv_item_icon)
            val itemName = itemView.findViewById<TextView>(R.id.main_tv_item_name)
            itemIcon.setImageResource(tabBean.normalIconRes)
            itemName.setText(tabBean.title)
            itemView.tag = tabBean
            tab.customView = itemView
            // 首个 tab 默认为选中样式
            val tabTextColor = if (UserManager.isSdkReady()) {
                // Only position 0 starts with the selected style, which matches the select on tab
                // 0 after attach.
                if (position == 0) {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_selected)
                } else {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
                }
            } else if (position == 0) {
                itemName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                Color.WHITE
            } else {
                itemName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                Color.parseColor(StringDecoder.decode(""))
            }
            itemName.setTextColor(tabTextColor)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tag cast below needs the custom view that the mediator callback sets.
                if (tab.customView == null) {
                    return
                }
                this@MainActivity.findViewById<ViewPager2>(R.id.viewPager)
                    .setCurrentItem(tab.position, false)
                // Stores the index that notifyCurrentFragment later uses.
                setCurrentTabIndex(tab.position)
                val tabBean = tab.customView?.tag as TabItem
                tabBean.fragment?.apply {
                    if (this is BaseFragment) {
                        this.onPageSelected()
                    }
                    notifyFragmentVisible(this)
                }
                // Keeps the visible label of the last selected tab.
                this@MainActivity.tabName = tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.text.toString()
                tab.customView?.apply {
                    this.findViewById<ImageView>(R.id.main_iv_item_icon)?.setImageResource(tabBean.selectedIconRes)
                }
                val tabTextColor =
                    if (UserManager.isSdkReady()) {
                        ColorUtils.getColor(R.color.nature_main_tab_text_color_selected)
                    } else {
                        Color.WHITE
                    }
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                    ?.setTextColor(tabTextColor)
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                // Only HomeFragment and MineFragment pages get hidden-state changes; other pages
                // rely on onPageSelected and onVisible above.
                tabBean.fragment?.apply {
                    when (this) {
                        is HomeFragment -> {
                            this.onHiddenChanged(false)
                        }
                        is MineFragment -> {
                            this.onHiddenChanged(false)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Mirrors onTabSelected: restores the normal icon, the unselected color and normal
                // weight.
                val tabBean = tab.customView?.tag as TabItem
                tab.customView?.apply {
                    this.findViewById<ImageView>(R.id.main_iv_item_icon)
                        ?.setImageResource(tabBean.normalIconRes)
                }
                val tabTextColor = if (UserManager.isSdkReady()) {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
                } else {
                    Color.parseColor(StringDecoder.decode(""))
                }
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                    ?.setTextColor(tabTextColor)
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                tabBean.fragment?.apply {
                    when (this) {
                        is HomeFragment -> {
                            this.onHiddenChanged(true)
                        }
                        is MineFragment -> {
                            this.onHiddenChanged(true)
                        }
                    }
                }

            }

            // Reselecting a tab does nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        mediator.attach()
        // Tab 0 is selected first so its listener runs. The posted call runs after layout and
        // moves to the registry's default tab, so a default of 2 selects tab 0, then tab 2, and
        // unselects tab 0.
        tabLayout.getTabAt(0)?.select()
        viewPager.post {
            selectCurrentTab()
        }
    }

    private fun setupMediaPicker() {
        // A chosen item is forwarded as a parcelable extra through ARouter. Cancelling does
        // nothing.
        MediaPicker.requestAndPick(this, MediaPicker.SelectRequest(fromPage = PageTag(StringDecoder.decode(""))), object : MediaCallback {
            override fun cancel() {
            }

            override fun onMediaSelected(media: LocalMedia) {
                ARouter.getInstance().build(StringDecoder.decode(""))
                    .withParcelable(StringDecoder.decode(""), media)
                    .navigation()
            }
        })
    }

    fun refreshMainTab() {
        // Posting defers the selection until the tab layout has processed its pending work.
        findViewById<TabLayout>(R.id.tabLayout).post {
            selectMainTab()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategory4MainMessage) {
        // Finishes the activities stacked above MainActivity but keeps it. It then posts a
        // SwitchFragmentEvent for MainFragment, which the handler above turns into a page change.
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        EventBus.getDefault().post(SwitchFragmentEvent(MainFragment::class.java.name))
    }

    /**
     * 根据 modelCode 切换到对应页面，这里直接定死了。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ModelCateSwitchMessage) {
        // Two model codes map to pages 0 and 1, and any other code leaves the page alone. The
        // category message is forwarded in every case.
        val code = message.modelCode
        if (code == StringDecoder.decode("")) {
            this@MainActivity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
        } else if (code == StringDecoder.decode("")) {
            this@MainActivity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        }
        EventBus.getDefault().post(SelectHomeListCategoryMessage(message.modelCode, message.categoryId))
    }

    private fun reportScreenView() {
        // VIP status chooses between two values for the last event field.
        val isVip = PayManager.isVip()
        EventTracker3.report(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(if (isVip) "" else "")
            )
        )
    }

    private fun notifyCurrentFragment() {
        // An index outside tabBeanList throws here. The exception is printed and no page is
        // notified.
        try {
            tabBeanList[currentIndex].fragment?.apply {
                notifyFragmentVisible(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun selectMainTab() {
        // Uses the first tab that holds a MainFragment; if there is none, nothing changes.
        val mainTabIndex = tabBeanList.indexOfFirst { it.fragment is MainFragment }
        if (mainTabIndex < 0) {
            return
        }
        val currentTabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val currentTab = currentTabLayout.getTabAt(mainTabIndex)
        // After the tab is selected, the MainFragment is reset to its first inner tab.
        currentTab?.select()
        (tabBeanList[mainTabIndex].fragment as? MainFragment)?.resetToFirstTab()
    }

    private fun selectCurrentTab() {
        // The default index is logged. getTabAt returns null for an index out of range, so nothing
        // is selected in that case.
        val i = TabRegistry.indexOfDefaultTab(tabBeanList)
        Tag.logDefaultTag(StringDecoder.decode("") + i)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val tab = tabLayout.getTabAt(i)
        tab?.select()
    }

    private fun collectFragments() {
        tabBeanList.forEach {
            // return@forEach skips tabs without a fragment, so fragments can be shorter than
            // tabBeanList.
            mutableFragments.add(it.fragment ?: return@forEach)
        }
    }

    private var tabName : String? = null

    private fun notifyFragmentVisible(fragment: Fragment) {
        // Only BaseFragment pages get onVisible; any other fragment is ignored.
        if (fragment is BaseFragment) {
            fragment.onVisible()
        }
    }
}
