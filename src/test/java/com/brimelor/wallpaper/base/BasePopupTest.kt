/*
 * Shows the app's popups inside a Robolectric activity and inspects them through ShadowDialog,
 * which returns the most recently shown dialog. setUp initialises the utility library and clears
 * its shared preferences before each test so no stored state carries over. idle drains the main
 * looper so queued show and dismiss work has run before each assertion. The tests cover a
 * permission-explainer popup, a save-success popup's confirm callback, and a loading indicator
 * placed over the top activity.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.content.ContextWrapper
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdManager2
import unnamed.ResultCallback

/** The app's popups (Base*PopupView on XPopup) and the loading indicator, on an activity. */
@RunWith(RobolectricTestRunner::class)
class BasePopupTest {
    /**
     * Built fresh in setUp for every test.
     */
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Utils.init has to come first because SPUtils.getInstance relies on the application
        // context it stores.
        Utils.init(RuntimeEnvironment.getApplication())
        SPUtils.getInstance().clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Popups show and dismiss through posted main-looper work, so asserting without this would see
     * the previous state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun popupShowsItsLayoutAndDismissesOnItsButton() {
        var answer: Boolean? = null
        XPopup.Builder(activity)
            .asCustom(Before2RequestPermissionDialog(activity, "Photos", "To pick a face") { answer = it })
            .show()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Photos", dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("To pick a face", dialog.findViewById<TextView>(R.id.tvInfo)!!.text.toString())

        // One click on tvKnow must both dismiss the popup and call the callback with true.
        dialog.findViewById<View>(R.id.tvKnow)!!.performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(true, answer)
    }

    @Test
    fun saveSuccessPopupAnswersItsConfirmOnce() {
        val answers = mutableListOf<Int>()
        // Every callback value is recorded, so a second call would appear as an extra entry;
        // listOf(1) checks exactly one call, carrying 1.
        XPopup.Builder(activity).asCustom(MakeResultSaveSuccessDialog(activity, ResultCallback { answers += it })).show()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tvKnow)!!.performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(1), answers)
    }

    @Test
    fun loadingIndicatorShowsOverTheTopActivityAndHides() {
        // No activity is passed in; AdManager2 picks the displayed activity itself, which the
        // baseContext check confirms.
        AdManager2.showLoading("Saving")
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's context wraps the activity, so unwrapping it once must give the activity
        // itself.
        assertEquals(activity, (dialog.context as ContextWrapper).baseContext)
        assertEquals("Saving", dialog.findViewById<TextView>(R.id.tvInfo)!!.text.toString())

        AdManager2.hideLoading()
        idle()
        assertFalse(dialog.isShowing)
    }
}
