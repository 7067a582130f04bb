package unnamed

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The loaders a list cell's native ad and an interstitial position build (Kuaishou's loader table): each fills through the
 * SDK stand-in and reports to its listener; the native ad shows in the cell through the default template.
 */
@RunWith(RobolectricTestRunner::class)
class NativeAndInterstitialAdTest {
    private val events = mutableListOf<String>()
    private val listener = object : AdListener3 {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdFailed(errorMsg: String?) { events += "failed" }
        override fun onAdShown() { events += "shown" }
        override fun onAdClosed() { events += "closed" }
    }

    private fun loadAndShow(activity: Activity, adType: Int, container: AdContainer) {
        val item = PositionConfigBean.PositionConfigItem().apply { setAdId("9005"); setAdType(adType) }
        val loader = AdLoaderRouter.route(activity, KuaishouSdkInitializer().apply { markInitialized() }, item, listener,
            container, "33002")!!
        loader.load()
        shadowOf(Looper.getMainLooper()).idle()
        loader.show(activity, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun nativeAdShowsInTheListCellThroughTheTemplate() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cell = FrameLayout(activity).also { activity.setContentView(it) }
        loadAndShow(activity, 7, AdCacheManager.RANDOM.getAdContainer(cell))
        // the template's call to action carries the ad's button text, not its description (NativeAdView.setNativeDate)
        val action = cell.findViewById<TextView>(com.talratra.guang.R.id.default_btn)!!
        assertEquals("", action.text.toString())
        // the platform reports the exposure once, when the ad's views are on screen
        assertEquals(listOf("loaded", "shown"), events)
    }

    @Test
    fun interstitialShowsAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        loadAndShow(activity, 9, AdContainer())
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        content.getChildAt(content.childCount - 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "shown", "closed"), events)
    }
}
