package unnamed

import android.view.ViewGroup
import java.util.WeakHashMap

/**
 * The app's ad bookkeeping: the full-screen ads showing now, by position id, and (RANDOM) one AdContainer
 * per list cell's ad view, so a cell bound again reuses its container. Cleared at launch and when the user changes.
 */
object AdCacheManager {
    private val showingAds = HashMap<String, AdLoader2>()

    @JvmField
    val RANDOM = ContainerCache()

    fun initCache() = clearCache()

    @JvmStatic
    fun clearCache() {
        showingAds.clear()
        RANDOM.clear()
    }

    fun addShowingAd(adId: String, loader: AdLoader2) {
        showingAds[adId] = loader
    }

    fun removeShowingAd(adId: String) {
        showingAds.remove(adId)
    }

    class ContainerCache {
        private val containers = WeakHashMap<ViewGroup, AdContainer>()

        fun getAdContainer(view: ViewGroup): AdContainer =
            containers.getOrPut(view) { AdContainer().apply { setContainerView(view) } }

        fun clear() = containers.clear()
    }
}
