/*
 * A process-wide registry that maps position ids to the full-screen ad loaders on screen now, and
 * a cache that maps each ad view group to its AdContainer. clearCache empties both maps, and
 * initCache is the same call under another name.
 */
package unnamed

import android.view.ViewGroup
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The app's ad bookkeeping: the full-screen ads showing now, by position id, and (RANDOM) one AdContainer
 * per list cell's ad view, so a cell bound again reuses its container. Cleared at launch and when the user changes.
 */
object AdCacheManager {
    // the AdLoader2 of each full-screen ad showing now
    private val showingAds = HashMap<String, Any>()

    @JvmField
    val RANDOM = ContainerCache()

    fun initCache() = clearCache()

    @JvmStatic
    fun clearCache() {
        showingAds.clear()
        RANDOM.clear()
    }

    fun addShowingAd(adId: String, loader: Any) {
        // A second show under the same id replaces the first loader, so only one loader is kept
        // per id.
        showingAds[adId] = loader
    }

    fun removeShowingAd(adId: String) {
        showingAds.remove(adId)
    }

    class ContainerCache {
        /**
         * Both the key and the value are held weakly. A view that is no longer referenced drops
         * its entry, and a container that nobody holds can be collected even while its view still
         * lives.
         */
        private val containers = WeakHashMap<ViewGroup, WeakReference<AdContainer>>()

        /**
         * A hit whose WeakReference has been cleared counts as a miss. A new container bound to
         * the view is made and stored in place of the stale entry.
         */
        fun getAdContainer(view: ViewGroup): AdContainer =
            containers[view]?.get()
                ?: AdContainer().apply { setContainerView(view) }.also { containers[view] = WeakReference(it) }

        fun clear() = containers.clear()
    }
}
