/*
 * Shows the user's saved works in three tabbed pages: two MineWorkFragment pages for the video and
 * image face-change scenes, and one MineWorkI2VFragment page. The fragments list is the single
 * source that getCurrentFragment and isI2vTabSelected index with the tab layout's selected
 * position, so list order must match tab order and the tabs labels. The tvEdit button changes a
 * lock state: it shows or hides the vCover overlay, turns ViewPager2 swiping off or on, and
 * changes its own label. Tab changes restyle the custom tab views, refresh the selected page and
 * send tracking events. Closing the screen goes through onBackPressed, which can also reopen
 * MainActivity.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.EventTracker3
import unnamed.IntentChecker
import unnamed.SceneMapper
import unnamed.StringDecoder

class MineWorkAct: BaseActivity() {

    /**
     * The labels are read by position, so label i belongs to fragments[i]. The tab mediator builds
     * a custom view only for positions below tabs.size.
     */
    private val tabs: List<String> by lazy { listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    ) }
    private val adapter: ViewPagerFragmentAdapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * createFragments fills this list in a fixed order: 0 is video face change, 1 is image face
     * change, 2 is I2V. Selected tab positions are used directly as indexes into it.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun getLayoutId(): Int = R.layout.activity_mine_work

    companion object {
        /**
         * The Intent carries no extras. IntentChecker therefore sees only what the launch itself
         * supplies when onBackPressed asks it.
         */
        fun start(context: Context) {
            val starter = Intent(context, MineWorkAct::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * The close button also ends here. Both paths run the default back handling first, then open
     * MainActivity when IntentChecker.shouldBackToMain accepts this activity's intent.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = intent
        if (IntentChecker.shouldBackToMain(intent)) {
            MainActivity.start(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so returning from another screen reloads the selected
        // face-change page. The I2V page is never refreshed here, because getCurrentFragment
        // returns null for it.
        getCurrentFragment()?.refreshData()
        trackI2vPage()
    }


    /**
     * i2v tab 页面埋点
     */
    private fun trackI2vPage(){
        // Any failure while tracking is caught, including an index exception from
        // isI2vTabSelected, so onStart is never interrupted.
        try {
            if (!isI2vTabSelected()) {
                return
            }
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    content = StringDecoder.decode("")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取当前选中的 fragment，如果fragment类型不为 MineWorkFragment 则返回null
     */
    private fun getCurrentFragment(): MineWorkFragment? {
        return try {
            // If no tab is selected, selectedTabPosition is -1. That value passes the size check,
            // and fragments[-1] then throws. The catch below turns that exception, like any other,
            // into null.
            val idx = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
            if (idx >= fragments.size) {
                return null
            }
            val fragment = fragments[idx]
            // Only positions 0 and 1 hold MineWorkFragment, so on the I2V tab (position 2) callers
            // get null. They then skip refresh, edit handling and scene lookup.
            if (fragment is MineWorkFragment) {
                fragment
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 当前选中的tab是不是 i2v tab，返回true表示是
     */
    private fun isI2vTabSelected(): Boolean {
        // A position of -1 passes this check and makes fragments[-1] throw. This method has no
        // catch, so it relies on its callers, both of which wrap the call in a try block.
        val idx = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
        if (idx >= fragments.size) {
            return false
        }
        val fragment = fragments[idx]
        // Given the order in createFragments, this is true only for position 2.
        return fragment is MineWorkI2VFragment
    }

    /**
     * 编辑按钮点击处理
     */
    private fun switchEditMode() {
        try {
            if (!isI2vTabSelected()) {
                return
            }
            // The cast cannot fail here, because isI2vTabSelected has just confirmed the type at
            // this same position.
            val idx = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
            val fragment = fragments[idx] as MineWorkI2VFragment
            // The branch depends only on whether the I2V list is empty, not on any current edit
            // state. An empty list always unlocks the pager, and a non-empty list always locks it.
            val empty = fragment.isListEmpty()
            if (empty) {
                findViewById<View>(R.id.vCover).visibility = View.GONE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                        page = StringDecoder.decode(""),
                        module = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        element = StringDecoder.decode(""),
                        content = StringDecoder.decode("")
                    )
                )
            } else {
                findViewById<View>(R.id.vCover).visibility = View.VISIBLE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                        page = StringDecoder.decode(""),
                        module = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        element = StringDecoder.decode(""),
                        content = StringDecoder.decode("")
                    )
                )
            }
            // This runs after either branch, so the fragment updates its empty view only once the
            // overlay, swiping and label have been set.
            fragment.updateEmptyView()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Public so other code can reveal the edit button. This class only ever sets it to VISIBLE and
     * never hides it again.
     */
    fun showEditButton() {
        findViewById<TextView>(R.id.tvEdit).visibility = View.VISIBLE
    }

    override fun setupViewPager() {
        // Expects createFragments to have filled fragments already, since the list is handed to
        // the adapter here.
        super.setupViewPager()
        adapter.replaceFragments(fragments)
        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // With three pages, a limit of 2 keeps every other page within range of the selected one.
        // For example, from position 0, pages 1 and 2 are both within 2, so all three fragments
        // stay alive.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2
        TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            if (position < tabs.size) {
                val customView =
                    LayoutInflater.from(this).inflate(R.layout.tab_item_mine_work, null)
                customView?.apply {
                    val tabText = tabs[position]
                    customView.rootView.findViewById<TextView>(R.id.tvTabItem).text = tabText
                    // The tag records the tab's position on its custom view.
                    customView.tag = position

                    //默认选中第一个Tab
                    if (position == 0) {
                        customView.rootView.findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            ContextCompat.getColor(
                                this@MineWorkAct,
                                R.color.white
                            )
                        )
                        customView.rootView.findViewById<View>(R.id.viewSel).visibility =
                            View.VISIBLE
                    } else {
                        // Every tab except position 0 starts in the unselected style: a decoded
                        // colour and a hidden viewSel. onTabUnselected reuses the same colour.
                        customView.rootView.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(Color.parseColor(StringDecoder.decode("")))
                        customView.rootView.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    }
                }
                // Positions at or beyond tabs.size get no custom view. The selection listeners
                // return early for such tabs.
                tab.customView = customView
            }
        }.attach()
    }

    override fun createFragments() {
        super.createFragments()
        fragments.apply {
            // The scene is set before the fragment is added, so each face-change page already has
            // its scene when the adapter receives the list.
            add(MineWorkFragment().apply {
                setScene(FunctionScene.VIDEO_FACE_CHANGE)
            })
            add(MineWorkFragment().apply {
                setScene(FunctionScene.IMG_FACE_CHANGE)
            })
            add(MineWorkI2VFragment())
        }
    }

    override fun setListeners() {
        super.setListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // On the I2V tab getCurrentFragment is null, so the scene becomes UNKNOWN. The tracked
            // content then uses a fixed decoded label instead of SceneMapper.
            var scene = getCurrentFragment()?.getScene()
            if (scene == null) {
                scene = FunctionScene.UNKNOWN
            }
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    content = if (scene == FunctionScene.UNKNOWN) {
                        StringDecoder.decode("")
                    } else {
                        SceneMapper.sceneName(scene)
                    }
                )
            )

            // Going through onBackPressed, rather than finishing directly, keeps the back-to-main
            // check for the close button too.
            onBackPressed()
        }

        findViewById<View>(R.id.vCover).setOnClickListener {
            // While vCover is visible, taps that land on it only show this toast.
            ToastUtils.showShort(StringDecoder.decode(""))
        }

        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            //开启/关闭编辑
            switchEditMode()
            val fragment = getCurrentFragment() ?: return@setOnClickListener
            val scene = fragment.getScene()
            //更新tv
            val allSelected = fragment.isAllSelected()
            // When isAllSelected is true, the overlay is hidden, swiping is re-enabled and
            // setEditMode(true) is called. Otherwise the overlay is shown, swiping is disabled and
            // setEditMode(false) is called.
            if (allSelected) {
                EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                        page = StringDecoder.decode(""),
                        module = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        element = StringDecoder.decode(""),
                        content = SceneMapper.sceneName(scene)
                    )
                )

                findViewById<View>(R.id.vCover).visibility = View.GONE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                fragment.setEditMode(true)
            } else {
                EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                        page = StringDecoder.decode(""),
                        module = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        element = StringDecoder.decode(""),
                        content = SceneMapper.sceneName(scene)
                    )
                )

                findViewById<View>(R.id.vCover).visibility = View.VISIBLE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                fragment.setEditMode(false)
            }
        }


        findViewById<MinAbleTabLayout>(R.id.tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs without a custom view (positions beyond tabs.size) are not restyled,
                    // and they also skip the tracking and refresh below.
                    if (tab.customView == null) return
                    tab.customView?.let {
                        it.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(ContextCompat.getColor(this@MineWorkAct, R.color.white))
                    }
                    // Tracking runs before the refresh. On the I2V tab it sends the page event,
                    // while the refresh is skipped because getCurrentFragment returns null there.
                    trackI2vPage()
                    getCurrentFragment()?.refreshData()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    tab.customView?.let {
                        it.findViewById<View>(R.id.viewSel).visibility = View.GONE
                        it.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(Color.parseColor(StringDecoder.decode("")))
                    }
                }

                // Selecting the tab that is already selected does nothing: no refresh and no
                // tracking.
                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
    }
}
