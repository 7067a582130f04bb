/*
 * Each test calls requestStoragePermission on a bare activity and idles the main looper so the
 * dialogs appear. It then clicks buttons by id on the latest dialog and checks the words the
 * callback appended to results, along with the stored refusal count.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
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

/**
 * The permission request before a pick: the app's own notice comes first (the SDK is on), then blankj asks, its answer
 * reaches the caller's callback, and after repeated refusals the settings dialog sends the user to the app's settings page.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {
    private lateinit var activity: Activity
    private val params = PermissionHelper.Params(FunctionScene.HAIR_CHANGE, PageTag("test"))
    private val results = mutableListOf<String>()
    private val callback = object : PermissionHelper.PermissionCallback {
        override fun onGranted() {
            results += "granted"
        }

        override fun onDenied() {
            results += "denied"
        }
    }

    @Before
    fun setUp() {
        // SPUtils.getInstance needs the application that Utils.init supplies.
        Utils.init(RuntimeEnvironment.getApplication())
        // Clears blankj's default SPUtils store before each test, so nothing a previous test saved
        // there carries over.
        SPUtils.getInstance().clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun refusalReachesTheCallerAndIsCounted() {
        PermissionHelper.requestStoragePermission(activity, params, callback)
        idle()
        // Nothing is answered while the app's own notice is still open.
        assertTrue(results.isEmpty())
        // Confirming the notice moves on to the request, which here ends in exactly one refusal.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvKnow)!!.performClick()
        idle()
        assertEquals(listOf("denied"), results)
        assertEquals(1, PermissionHelper.getRwDeniedCount())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun afterRepeatedRefusalsTheSettingsDialogDecides() {
        // Two earlier refusals make the next request open the settings dialog instead of the
        // notice.
        repeat(2) { PermissionHelper.incrementRwDeniedCount() }

        PermissionHelper.requestStoragePermission(activity, params, callback)
        idle()
        val cancelled = ShadowDialog.getLatestDialog()
        assertTrue(cancelled.isShowing)
        // Cancelling the settings dialog reports denied to the caller.
        cancelled.findViewById<View>(R.id.tvCancel)!!.performClick()
        idle()
        assertEquals(listOf("denied"), results)

        PermissionHelper.requestStoragePermission(activity, params, callback)
        idle()
        // Choosing settings opens the app's details page for a result with rwRequestCode; its
        // package URI names this app.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSet)!!.performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PermissionHelper.RequestCode.rwRequestCode, started.requestCode)
        assertEquals(activity.packageName, started.intent.data!!.schemeSpecificPart)
        // Still only one denied, because going to settings calls neither onGranted nor onDenied.
        assertEquals(listOf("denied"), results)
    }
}
