/*
 * Robolectric tests that drive the first-make guide screens the way the app reaches them. A plain
 * caller activity runs the screen's static start helper, and the intent that helper fires is used
 * to build and set up the guide. SharedPreferences are cleared before each test, so every guide
 * sees a first launch. After each click the main looper is idled, so posted work has run before
 * the assertions read started activities, dialogs or the finishing state.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import com.dalritro.pipi.wallpaper.waitForMain
import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.first_make_guide.FirstMakeGuide4VideoFaceChangeAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The first-make guides, each opened with the intent its start builds. Their material lists come from hidden
 * requests (README), so the request ends in its error path and "make" finds no material to pick a photo for.
 */
@RunWith(RobolectricTestRunner::class)
class FirstMakeTest {

    /**
     * Runs every task queued on the main looper, so work a click posts has finished before the
     * next assertion looks at its effects.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /**
     * Builds the screen from the exact intent its start helper fired, so any extras the helper
     * adds reach the screen. The start lambda must start an activity from the caller; otherwise
     * nextStartedActivity is null and building fails.
     */
    private fun <T : Activity> open(screen: Class<T>, start: (Activity) -> Unit): T {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        start(caller)
        return Robolectric.buildActivity(screen, shadowOf(caller).nextStartedActivity).setup().get()
    }

    @Before
    fun freshInstall() = SPUtils.getInstance().clear()

    @Test
    fun firstMakeEndsItsLoadingOnTheFailedRequestAndPassGoesToTheMainScreen() {
        val guide = open(FirstMakeAct::class.java) { FirstMakeAct.start(it) }
        // The newest dialog right after setup is taken as the loading dialog. It is kept in a
        // variable, so a later dialog cannot take its place in the wait below.
        val loading = ShadowDialog.getLatestDialog()
        waitForMain { !loading.isShowing }
        assertFalse(loading.isShowing)

        guide.findViewById<View>(R.id.tvMake)!!.performClick()
        idle()
        // No activity was started: with no material loaded, make has nothing to open a photo pick
        // for.
        assertNull(shadowOf(guide).nextStartedActivity)

        guide.findViewById<View>(R.id.tvPass)!!.performClick()
        // Pass both starts the main screen and finishes the guide, so going back from the main
        // screen does not return to it.
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun videoFaceChangeGuideFindsNoMaterialToMakeAndBackCloses() {
        val guide = open(FirstMakeGuide4VideoFaceChangeAct::class.java) { FirstMakeGuide4VideoFaceChangeAct.start(it) }
        guide.findViewById<View>(R.id.tvMake)!!.performClick()
        idle()
        assertNull(shadowOf(guide).nextStartedActivity)
        // Besides starting nothing, make on this guide opens no dialog.
        assertNull(ShadowDialog.getLatestDialog())
        guide.findViewById<View>(R.id.rlBack)!!.performClick()
        assertTrue(guide.isFinishing)
    }
}
