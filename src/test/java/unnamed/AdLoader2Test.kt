/*
 * Tests that AdLoader2.loadAd reports failure at once when no ad may be shown. Both loads share
 * one listener, so events grows across them, and the second assertion expects two failures.
 */
package unnamed

import android.app.Activity
import android.widget.FrameLayout
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.DeviceUserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A screen's ad (AdLoaderBuilder … loadAd): with ads turned off by the backend, or for a VIP, the screen is told at once. */
@RunWith(RobolectricTestRunner::class)
class AdLoader2Test {
    @Test
    fun noAdWhenAdsAreOffOrTheUserIsVip() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        // AdListener5 is extended as a class, so only the two callbacks this test counts are
        // overridden.
        val listener = object : AdListener5() {
            override fun onAdFailed(ad: AdLoader2) { events += "failed" }
            override fun onAdLoaded(ad: AdLoader2) { events += "loaded" }
        }
        // A container with a real view, so a refused load is not blamed on a missing container.
        val container = AdContainer().apply { setContainerView(FrameLayout(activity)) }
        // A local function builds a new loader each time, with the same position, listener and
        // container.
        fun load() = AdLoader2.AdLoaderBuilder(AdTag.AD_33002).withListener(listener).withAdContainer(container)
            .build().loadAd(activity)

        AdController.disable()
        load()
        // With ads disabled, the load fails synchronously, without idling the looper.
        assertEquals(listOf("failed"), events)

        AdController.enable()
        // Ads are enabled again, but the saved user is marked VIP, with vip set to 1.
        UserManager.saveUserInfo(DeviceUserInfo().apply { vip = 1 })
        load()
        // The VIP load also fails, adding a second "failed" and no "loaded".
        assertEquals(listOf("failed", "failed"), events)
    }
}
