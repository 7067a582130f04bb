package unnamed

import android.app.Activity
import android.os.Looper
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The preloader's cache (AdPreloadManager): a position's preloaded ad is handed out while it is fresh, and no longer
 * once the SDK config's ad cache time is over.
 */
@RunWith(RobolectricTestRunner::class)
class AdPreloadCacheTest {
    @Test
    fun preloadedAdIsHandedOutUntilItsCacheTimeIsOver() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Kuaishou where its registration would stand (its name is hidden, see AdWaterfallTest).
        val manager = AdSourceManager.getInstance()
        field<MutableMap<String, AdRequest2>>(manager, "platforms")[""] = KuaishouSdkInitializer().apply { markInitialized() }
        field<MutableMap<String, AdPlatformInfo>>(null, "platformInfos")[""] = AdPlatformInfo().apply {
            sdkName = ""; adapterClass = KuaishouSdkInitializer::class.java; callbackClass = KuaishouSourceCallback::class.java
        }
        AdPositionCache.savePositionConfig("7001", PositionConfigBean().apply {
            setAdConfig(arrayListOf(PositionConfigBean.PositionConfigItem().apply {
                setAdPlatform(""); setAdId("9003"); setAdType(3); setPriorityS(1)
            }))
        })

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

    @Suppress("UNCHECKED_CAST")
    private fun <T> field(owner: Any?, name: String): T =
        AdSourceManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T
}
