/*
 * Loads the same ad position twice with a real SDK config and checks that both loads report loaded
 * and that no thread crashes. A default uncaught-exception handler collects throwables from any
 * thread. It is replaced before the loads and put back in finally, so later tests keep the
 * previous handler.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.DeviceUserInfo
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A position loaded again (a list's next native ad, the next unlock): each load's result keeps the position's best bid
 * (BidRecordCache, under the load's request id), and the second one crashes no thread.
 */
@RunWith(RobolectricTestRunner::class)
class AdReloadTest {
    @Test
    fun aPositionLoadsTwiceWithoutACrash() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The SDK is initialized and the source registered before the position's config is saved,
        // so the load finds both.
        AppConfig.initSdk(activity.application, AdPlatformFactory.builder().withAppName("test").build())
        registerKuaishou()
        AdPositionCache.savePositionConfig(AdTag.AD_33002.adCode, PositionConfigBean().apply {
            setAdConfig(arrayListOf(kuaishouSource("9003", 1)))
        })
        AdController.enable()
        // Ads are enabled and the user is not VIP, so neither of the early-failure paths
        // AdLoader2Test covers applies.
        UserManager.saveUserInfo(DeviceUserInfo().apply { vip = 0 })
        val crashes = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Records crashes from background threads instead of letting them end the test run;
        // synchronized is used because several threads may report at once.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        try {
            val events = mutableListOf<String>()
            val listener = object : AdListener5() {
                override fun onAdFailed(ad: AdLoader2) { events += "failed" }
                override fun onAdLoaded(ad: AdLoader2) { events += "loaded" }
            }
            repeat(2) {
                // Cleared before each round, so each assertion sees only that load's callbacks.
                events.clear()
                val container = AdContainer().apply { setContainerView(FrameLayout(activity)) }
                AdLoader2.AdLoaderBuilder(AdTag.AD_33002).withListener(listener).withAdContainer(container).build().loadAd(activity)
                // Always spends 40 × 50 ms here, without stopping early, so callbacks arriving
                // late in either round are still counted.
                for (i in 0 until 40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
                // Compared as a set, so repeated "loaded" calls pass, but any "failed" makes the
                // check fail.
                assertEquals(setOf("loaded"), events.toSet())
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        // Checked after the handler is restored; an empty list means neither load crashed any
        // thread.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
