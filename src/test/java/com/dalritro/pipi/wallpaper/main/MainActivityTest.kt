/*
 * Builds MainActivity and checks its tab bar against TabRegistry.getTabs(): the count, each tab's
 * title text, and the fragment class at each index. It also checks that tapping tab 1 moves the
 * ViewPager2, the static current index and the fragment, and that back shows the exit dialog.
 */
package com.dalritro.pipi.wallpaper.main

import android.os.Looper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.TabRegistry

/** The main screen: TabRegistry's tabs, a tab tap switching the page, and back opening the exit dialog. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Runs only main-looper tasks already due, enough for the tab and pager setup the activity
     * posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsTheRegistryTabsAndSwitchesPageOnATap() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val tabLayout = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        val tabs = TabRegistry.getTabs()
        // One tab per registry entry, in the same order, so index i is compared to index i below.
        assertEquals(tabs.size, tabLayout.tabCount)
        tabs.forEachIndexed { i, tab ->
            val name = tabLayout.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.main_tv_item_name)!!
            // tab.title is a string resource id, so it is resolved through the activity before the
            // text is compared.
            assertEquals(activity.getString(tab.title), name.text.toString())
            assertEquals(tab.fragment!!.javaClass, activity.fragments[i].javaClass)
        }

        // Assumes the registry has at least two tabs. getTabAt(1)!! fails otherwise.
        tabLayout.getTabAt(1)!!.view.performClick()
        idle()
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
        // getCurrentTabIndex is read through the companion, so it follows the last tab switch.
        assertEquals(1, MainActivity.getCurrentTabIndex())
        assertTrue(activity.fragments[1].isAdded)
    }

    @Test
    fun backOpensTheExitDialog() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // onBackPressed is called directly. The dialog it opens is posted, so the idle below is
        // needed before reading it.
        activity.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // tvExit is looked up to make sure the dialog shown is the exit dialog and not some other
        // one.
        assertNotNull(dialog.findViewById<android.view.View>(R.id.tvExit))
    }
}
