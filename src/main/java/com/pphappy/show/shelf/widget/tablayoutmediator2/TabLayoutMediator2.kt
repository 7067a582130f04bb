/*
 * Builds one tab per section, keeps each tab's item view types in a list indexed like the tabs,
 * and then wires two listeners that drive each other: a tab selection scrolls the list, and list
 * scrolling selects a tab. Two flags keep this from looping, and the one set by a tab-driven
 * scroll lasts until the user next drags. Every attach call rebuilds the tabs and the type list
 * but registers a further pair of listeners.
 */
package com.pphappy.show.shelf.widget.tablayoutmediator2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Links a [TabLayout] to sections of one [RecyclerView], as Material's TabLayoutMediator links it to the pages
 * of a ViewPager2. Each tab names the item view types of its section ([TabConfigurationStrategy.onConfigureTab]);
 * selecting a tab scrolls to the first item of its section ([offset] px below the top), and scrolling the list
 * selects the tab of the first visible item.
 */
class TabLayoutMediator2(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val tabCount: Int,
    private val offset: Int,
    private val smoothScroll: Boolean,
    private val tabConfigurationStrategy: TabConfigurationStrategy
) {
    interface TabConfigurationStrategy {
        /** Sets up [tab] and returns the item view types that belong to it. */
        fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray
    }

    /**
     * Entry i holds the view types returned for tab i, and both scrollToSection and
     * selectTabOfFirstVisibleItem rely on that index match.
     */
    private val tabTypes = ArrayList<IntArray>()
    /**
     * Set when a tab starts a scroll and cleared only by a user drag, so neither that scroll nor
     * any later non-drag scroll changes the tab.
     */
    private var scrollingFromTab = false
    /**
     * True only while selectTab runs on behalf of a scroll, so onTabSelected does not scroll the
     * list back to the section start.
     */
    private var selectingFromScroll = false

    fun attach() {
        tabLayout.removeAllTabs()
        tabTypes.clear()
        for (position in 0 until tabCount) {
            val tab = tabLayout.newTab()
            tabTypes.add(tabConfigurationStrategy.onConfigureTab(tab, position))
            // Added unselected, so selectedTabPosition stays -1 until a scroll or a tap selects a
            // tab.
            tabLayout.addTab(tab, false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!selectingFromScroll) scrollToSection(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Has no selectingFromScroll check because reselection never comes from
            // selectTabOfFirstVisibleItem, which skips the tab already selected; tapping the
            // current tab jumps back to its section start.
            override fun onTabReselected(tab: TabLayout.Tab) = scrollToSection(tab.position)
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a finger drag hands the tab back to the list, so settling or idle states
                // leave a tab-driven scroll in charge.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) scrollingFromTab = false
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!scrollingFromTab) selectTabOfFirstVisibleItem()
            }
        })
    }

    private fun scrollToSection(tabPosition: Int) {
        val types = tabTypes.getOrNull(tabPosition) ?: return
        val adapter = recyclerView.adapter ?: return
        // Searches all items in order for the first whose view type is in the tab's list; with no
        // match nothing scrolls and scrollingFromTab keeps its value. Example: tab types [3, 4]
        // over items typed 1, 1, 3, 4 give target 2.
        val target = (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) in types } ?: return
        // Set before scrolling so the onScrolled calls caused by this scroll leave the tapped tab
        // selected.
        scrollingFromTab = true
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // The offset is honoured only with a LinearLayoutManager; with any other layout manager
        // the scroll lands the target wherever that manager puts it.
        when {
            smoothScroll && layoutManager != null -> smoothScrollToSectionStart(layoutManager, target)
            smoothScroll -> recyclerView.smoothScrollToPosition(target)
            layoutManager != null -> layoutManager.scrollToPositionWithOffset(target, offset)
            else -> recyclerView.scrollToPosition(target)
        }
    }

    private fun smoothScrollToSectionStart(layoutManager: LinearLayoutManager, target: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference() = SNAP_TO_START
            override fun getHorizontalSnapPreference() = SNAP_TO_START
            // With SNAP_TO_START the base result is boxStart minus viewStart, and the scroller
            // moves by its negative, so adding offset stops the scroll short by offset px.
            // Example: boxStart 0, viewStart 500 and offset 100 give -400, a 400 px scroll that
            // leaves the item 100 px below the start, as scrollToPositionWithOffset does.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
                super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + offset
        }
        scroller.targetPosition = target
        layoutManager.startSmoothScroll(scroller)
    }

    private fun selectTabOfFirstVisibleItem() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Partly visible items count, so the tab follows the topmost item even when only a sliver
        // of it shows.
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        val type = recyclerView.adapter?.getItemViewType(first) ?: return
        // A type listed by no tab gives -1 and leaves the tab alone; a type listed by several tabs
        // picks the lowest position.
        val tabPosition = tabTypes.indexOfFirst { type in it }
        if (tabPosition >= 0 && tabPosition != tabLayout.selectedTabPosition) {
            // selectTab calls onTabSelected before it returns, so the flag has to be set around
            // the call and cleared right after it.
            selectingFromScroll = true
            tabLayout.selectTab(tabLayout.getTabAt(tabPosition))
            selectingFromScroll = false
        }
    }
}
