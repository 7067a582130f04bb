package unnamed

import android.app.Activity
import android.os.SystemClock
import com.dalritro.pipi.wallpaper.waitForMain
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The loader pool's tier that AdLoadController's load callback puts a loaded ad back into (AdLoaderPool.getTrackerConfigDefault):
 * it hands the ad out while the ad is fresh, and drops it once the SDK config's ad cache time is over.
 */
@RunWith(RobolectricTestRunner::class)
class AdLoaderPoolTest {
    @Test
    fun recycledAdIsHandedOutUntilItsCacheTimeIsOver() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        registerKuaishou()
        AdPositionCache.savePositionConfig("7201", PositionConfigBean().apply { setAdConfig(arrayListOf(kuaishouSource("9003", 1))) })
        val preloader = AdPreloadManager.getInstance()
        preloader.loadAd(activity, AdRequest("7201"))
        waitForMain { preloader.getLoader("7201") != null }
        val loader = preloader.getLoader("7201")

        val tier = AdLoaderPool.getTrackerConfigDefault()
        tier.recycleLoader("7201", loader)
        SystemClock.sleep(5)
        assertSame(loader, tier.getLoader("7201"))

        val cacheMinutes = AdPreloadManager.getCacheExpiryMinutes()
        preloader.setCacheExpiryMinutes(0)
        try {
            assertNull(tier.getLoader("7201"))
        } finally {
            preloader.setCacheExpiryMinutes(cacheMinutes)
        }
    }
}
