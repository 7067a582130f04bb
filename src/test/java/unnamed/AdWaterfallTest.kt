/*
 * Tests how a position's waterfall goes through its sources in priority order. In the first test
 * the priority-1 source has an empty slot id and fails, so the priority-2 source on slot 9003 is
 * loaded. With show-on-load, that ad is placed into the activity's content view, and the listener
 * hears loaded, then shown. The second test uses two sources that both fill and checks that the
 * priority-1 source is chosen even though priority 2 has the higher eCPM.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.DeviceUserInfo
import com.dalritro.pipi.wallpaper.waitForMain
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A screen's ad through the position's waterfall: the first source's network answers no fill, so the next source
 * in the position's list is loaded; the screen (showing on load, as the screens do) hears it loaded, then shown. A tier
 * that fills ends the waterfall.
 */
@RunWith(RobolectricTestRunner::class)
class AdWaterfallTest {
    @Test
    fun noFillFallsThroughToTheNextSourceWhichShows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Initializes the SDK and registers the source before the position config is saved, so the
        // load can use them.
        AppConfig.initSdk(activity.application, AdPlatformFactory.builder().withAppName("test").build())
        registerKuaishou()
        // The position's saved config (its config request fails: the SDK host is hidden): no slot, then slot 9003.
        AdPositionCache.savePositionConfig(AdTag.AD_33002.adCode, PositionConfigBean().apply {
            // The second argument is the priority, and 1 is loaded first.
            setAdConfig(arrayListOf(kuaishouSource("", 1), kuaishouSource("9003", 2)))
        })

        val events = mutableListOf<String>()
        val listener = object : AdListener5() {
            override fun onAdFailed(ad: AdLoader2) { events += "failed" }
            override fun onAdLoaded(ad: AdLoader2) {
                events += "loaded"
                SystemClock.sleep(5) // a device's clock moves before the show; Robolectric's stands still unless moved
            }
            override fun onAdShowed(ad: AdLoader2) { events += "shown" }
            override fun onAdShowFailed(ad: AdLoader2) { events += "showFailed" }
        }
        // The cell becomes the activity's content, so the shown ad is attached to a view that is
        // in a window.
        val cell = FrameLayout(activity).also { activity.setContentView(it) }
        val container = AdContainer().apply { setContainerView(cell) }
        AdController.enable()
        UserManager.saveUserInfo(DeviceUserInfo().apply { vip = 0 })
        // With enableShowOnLoad, the loader shows the ad as soon as it loads, and the listener
        // hears "shown" without a separate show call.
        AdLoader2.AdLoaderBuilder(AdTag.AD_33002).withListener(listener).withAdContainer(container).enableShowOnLoad()
            .build().loadAd(activity)
        // Polls for up to 100 × 50 ms until two events have arrived.
        for (i in 0 until 100) {
            if (events.size >= 2) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // An extra 200 ms and one more idle let any later callback arrive, so an unexpected third
        // event would fail the list comparison.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "shown"), events)
        // The shown ad added exactly one child view to the cell.
        assertEquals(1, cell.childCount)
    }

    /** A filled source of the first priority tier is taken; a later tier is not, though it pays more. */
    @Test
    fun filledFirstTierIsTakenOverAHigherPricedLaterTier() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        registerKuaishou()
        AdPositionCache.savePositionConfig("7002", PositionConfigBean().apply {
            // Both sources fill: slot 9003 at priority 1 with eCPM 10.0, and slot 9004 at priority
            // 2 with eCPM 50.0.
            setAdConfig(arrayListOf(kuaishouSource("9003", 1).apply { setEcpmPrice(10.0) }, kuaishouSource("9004", 2).apply { setEcpmPrice(50.0) }))
        })
        val preloader = AdPreloadManager.getInstance()
        preloader.loadAd(activity, AdRequest("7002"))
        waitForMain { preloader.getLoader("7002") != null }
        // The cached loader's slot is 9003, the first tier, so the higher price of the later tier
        // did not win.
        assertEquals("9003", preloader.getLoader("7002")?.adId)
    }
}
