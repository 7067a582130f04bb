/*
 * Tests a reward-video ad from routing to close. AdLoaderRouter picks the loader for a config item
 * of ad type 6 from an initialized source. load reports loaded, show places the ad view into the
 * activity's content, and clicking that view runs the rest of the flow. The main looper is idled
 * after each step, because callbacks arrive through it.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Kuaishou's loader table picks the reward-video loader; it fills through the SDK stand-in and reports to its listener. */
@RunWith(RobolectricTestRunner::class)
class KuaishouRewardVideoTest {
    @Test
    fun rewardVideoLoadsShowsRewardsAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        // AdListener3 is an interface, so all five callbacks are implemented, and each appends its
        // name in the order it fires.
        val listener = object : AdListener3 {
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdFailed(errorMsg: String?) { events += "failed" }
            override fun onAdShown() { events += "shown" }
            override fun onAdRewarded(item: Any?) { events += "rewarded" }
            override fun onAdClosed() { events += "closed" }
        }
        // markInitialized marks the source as ready without running its SDK start-up, so the
        // router can use it.
        val source = KuaishouSdkInitializer().apply { markInitialized() }
        // Ad type 6 on slot 9001 is the item the router turns into the reward-video loader; the
        // router can return null, so the !! fails fast if it does.
        val item = PositionConfigBean.PositionConfigItem().apply { setAdId("9001"); setAdType(6) }
        val loader = AdLoaderRouter.route(activity, source, item, listener, AdContainer(), "reward")!!

        loader.load()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded"), events)

        // Shows the loaded ad on the activity; the second argument is 0.
        loader.show(activity, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The ad view is taken to be the last child added to the content view, and clicking it
        // completes the show.
        content.getChildAt(content.childCount - 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A single click produces shown, rewarded and closed, in that order, after the earlier
        // loaded.
        assertEquals(listOf("loaded", "shown", "rewarded", "closed"), events)
    }
}
