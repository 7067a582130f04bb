/*
 * Hosts MineFragment in a bare activity and taps its rows as the user would. Each opened screen or
 * dialog is checked against the failure states that result when its request fails. Pages are built
 * from the intent each row records, and dialogs are read through ShadowDialog. Preferences are
 * cleared before each test, so the VIP card starts as a non-VIP user until
 * UserManager.saveUserInfo is called partway through.
 */
package com.dalritro.pipi.wallpaper.mine

import com.dalritro.pipi.wallpaper.waitForMain
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.bean.DeviceUserInfo
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.LaunchStateManager
import unnamed.UserManager

/**
 * The mine tab's entries, each opened from its row as the user taps it: about, my hairstyles, and the VIP card.
 * (My works can't open: MineWorkAct colours its tabs with a hidden colour, README; its list is hosted alone.)
 * Their servers are hidden hosts (README), so the lists and products end in their failure states.
 */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    /**
     * Runs only tasks already due. Requests answered later are waited for with waitForMain.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /**
     * Clears saved user info, so the VIP card first shows its offer and not a member's state.
     */
    @Before
    fun freshInstall() = SPUtils.getInstance().clear()

    /** The mine tab as the main screen shows it when the server turns nature mode off (TabRegistry). */
    private fun openMineTab(): AppCompatActivity {
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its rows can be found right after.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        idle()
        return main
    }

    /**
     * The !! makes a missing row fail with an exception at this lookup, not later.
     */
    private fun Activity.mineRow(row: Int): View = findViewById(row)!!

    /**
     * Taps row, checks that the recorded intent targets screen, and returns that screen built from
     * the intent. A tap that starts nothing fails at the className read.
     */
    private fun <T : Activity> tapAndOpen(main: Activity, row: Int, screen: Class<T>): T {
        main.mineRow(row).performClick()
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun aboutShowsTheAppAndItsVersionAndBackCloses() {
        val about = tapAndOpen(openMineTab(), R.id.clAbout, AboutAct::class.java)
        assertEquals(about.getString(R.string.app_name), about.findViewById<TextView>(R.id.tvAboutName)!!.text.toString())
        // Only the end of the text is checked, since the text may carry a label before the
        // version.
        assertTrue(about.findViewById<TextView>(R.id.tvAboutVersion)!!.text.endsWith("1.0"))
        about.findViewById<View>(R.id.llBackTitle)!!.performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun hairstylesShowTheEmptyViewWhenThePageFailsAndItsButtonCloses() {
        val style = tapAndOpen(openMineTab(), R.id.clMineStyle, MineStyleAct::class.java)
        val empty = style.findViewById<View>(R.id.clEmpty)!!
        // The empty view appears only after the failed page's answer reaches the main thread.
        waitForMain { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        // The empty view's button finishes the page rather than retrying.
        style.findViewById<View>(R.id.tvEmpty)!!.performClick()
        assertTrue(style.isFinishing)
    }

    @Test
    fun vipCardOffersVipWithoutProductsAndShowsAVipUserTheirState() {
        // Called before opening the tab, so the value it reads first is in place before the start
        // runs.
        LaunchStateManager.needGenderSelect() // the start reads the gender first (it shares the dialog's hidden key, README)
        val main = openMineTab()
        main.mineRow(R.id.clGrantVip).performClick()
        idle()
        val buy = ShadowDialog.getLatestDialog()
        val wx = buy.findViewById<View>(R.id.llWxPay)!!
        val ali = buy.findViewById<View>(R.id.llAliPay)!!
        // Both pay rows are hidden once the product request has ended with no products.
        waitForMain { wx.visibility == View.GONE && ali.visibility == View.GONE }
        assertEquals(View.GONE, wx.visibility)
        assertEquals(View.GONE, ali.visibility)
        // no product to pay for: the grant button asks nothing (no consent dialog, no pay)
        buy.findViewById<View>(R.id.rlGrantVip)!!.performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() === buy)
        buy.findViewById<View>(R.id.imgBack)!!.performClick()
        idle()
        assertFalse(buy.isShowing)

        // Saving a user with vip = 1 changes what the same row opens: a state dialog showing
        // tvVipDate and no grant button.
        UserManager.saveUserInfo(DeviceUserInfo().apply { userId = "u1"; vip = 1 })
        main.mineRow(R.id.clGrantVip).performClick()
        idle()
        val state = ShadowDialog.getLatestDialog()
        assertTrue(state.isShowing)
        assertNotNull(state.findViewById<View>(R.id.tvVipDate))
        assertNull(state.findViewById<View>(R.id.rlGrantVip))
    }

    @Test
    fun myWorksShowTheEmptyViewWhenThePageFails() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // MineWorkFragment is hosted on its own, without its activity. The empty view is looked up
        // right after commitNow, which attaches the fragment's views at once.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineWorkFragment()).commitNow()
        val empty = host.findViewById<View>(R.id.clEmpty)!!
        waitForMain { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
