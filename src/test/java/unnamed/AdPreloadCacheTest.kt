/*
 * Tests AdPreloadManager's cache of loaded ads and the AdLoaderPool tier that receives recycled
 * loaders, both limited by the cache expiry in minutes. Each position is registered with one
 * configured source on slot 9003 before loading. The cache-time test sets the expiry to zero and
 * restores it in finally, so later tests in the same process keep the normal setting. The cap test
 * preloads six positions at once and expects every one to end up loaded.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import com.dalritro.pipi.wallpaper.waitForMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The preloader's cache (AdPreloadManager) and the loader pool's tier that AdLoadController's load callback puts a loaded ad
 * back into (AdLoaderPool.getTrackerConfigDefault): each hands a position's loaded ad out while it is fresh, and no longer once
 * the SDK config's ad cache time is over; the preloader's loads over its cap wait their turn.
 */
@RunWith(RobolectricTestRunner::class)
class AdPreloadCacheTest {
    @Test
    fun loadedAdIsHandedOutUntilItsCacheTimeIsOver() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        registerKuaishouPosition("7001")

        val preloader = AdPreloadManager.getInstance()
        preloader.loadAd(activity, AdRequest("7001"))
        // Polls for at most 100 × 50 ms, idling the main looper each time, until the preloader
        // holds a loader for the position.
        for (i in 0 until 100) {
            if (preloader.getLoader("7001") != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val loader = preloader.getLoader("7001")
        assertNotNull(loader)
        val tier = AdLoaderPool.getTrackerConfigDefault()
        // The loader is handed to the tier the load callback uses, under the same position.
        tier.recycleLoader("7001", loader)
        // Moves Robolectric's clock 5 ms, so the lookup happens after the recycle time and not at
        // the same instant.
        SystemClock.sleep(5)
        assertSame(loader, tier.getLoader("7001"))

        // The current expiry is read so the finally block can put it back.
        val cacheMinutes = AdPreloadManager.getCacheExpiryMinutes()
        // With a zero expiry every stored ad counts as expired, so both the preloader and the tier
        // return null for the position.
        preloader.setCacheExpiryMinutes(0)
        try {
            assertNull(preloader.getLoader("7001"))
            assertNull(tier.getLoader("7001"))
        } finally {
            preloader.setCacheExpiryMinutes(cacheMinutes)
        }
    }

    /** Over its five loads at a time the preloader queues a request and loads it once a load ends. */
    @Test
    fun requestOverTheLoadCapWaitsAndLoadsLater() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Six positions, 7011 to 7016, which is one more than the five loads allowed at once, so
        // the sixth is queued.
        val positions = (7011..7016).map { it.toString() }
        positions.forEach { registerKuaishouPosition(it) }
        val preloader = AdPreloadManager.getInstance()
        preloader.preloadAds(activity, positions)
        // Passes only if the queued sixth request is loaded once one of the first five finishes.
        waitForMain { positions.all { preloader.getLoader(it) != null } }
        assertTrue(positions.all { preloader.getLoader(it) != null })
    }

    /** Kuaishou registered, slot 9003 for the position. */
    private fun registerKuaishouPosition(position: String) {
        // Registers the source before saving the position's config, so the config refers to a
        // registered source.
        registerKuaishou()
        AdPositionCache.savePositionConfig(position, PositionConfigBean().apply { setAdConfig(arrayListOf(kuaishouSource("9003", 1))) })
    }
}
