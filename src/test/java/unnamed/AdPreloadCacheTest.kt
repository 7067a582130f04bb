package unnamed

import android.app.Activity
import android.os.Looper
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.dalritro.pipi.wallpaper.waitForMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The preloader's cache (AdPreloadManager): a position's preloaded ad is handed out while it is fresh, and no longer
 * once the SDK config's ad cache time is over; loads over its cap wait their turn.
 */
@RunWith(RobolectricTestRunner::class)
class AdPreloadCacheTest {
    @Test
    fun preloadedAdIsHandedOutUntilItsCacheTimeIsOver() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        registerKuaishouPosition("7001")

        val preloader = AdPreloadManager.getInstance()
        preloader.loadAd(activity, AdRequest("7001"))
        for (i in 0 until 100) {
            if (preloader.getLoader("7001") != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(preloader.getLoader("7001"))

        val cacheMinutes = AdPreloadManager.getCacheExpiryMinutes()
        preloader.setCacheExpiryMinutes(0)
        try {
            assertNull(preloader.getLoader("7001"))
        } finally {
            preloader.setCacheExpiryMinutes(cacheMinutes)
        }
    }

    /** Over its five loads at a time the preloader queues a request and loads it once a load ends. */
    @Test
    fun requestOverTheLoadCapWaitsAndLoadsLater() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val positions = (7011..7016).map { it.toString() }
        positions.forEach { registerKuaishouPosition(it) }
        val preloader = AdPreloadManager.getInstance()
        preloader.preloadAds(activity, positions)
        waitForMain { positions.all { preloader.getLoader(it) != null } }
        assertTrue(positions.all { preloader.getLoader(it) != null })
    }

    /** Kuaishou registered, slot 9003 for the position. */
    private fun registerKuaishouPosition(position: String) {
        registerKuaishou()
        AdPositionCache.savePositionConfig(position, PositionConfigBean().apply { setAdConfig(arrayListOf(kuaishouSource("9003", 1))) })
    }
}
