/*
 * Tests the cache that AdCacheManager.RANDOM keeps, which maps a cell view to its AdContainer.
 */
package unnamed

import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A list cell's ad view keeps its AdContainer when bound again (EffectListAdapter), until the cache is cleared. */
@RunWith(RobolectricTestRunner::class)
class AdCacheManagerTest {
    @Test
    fun cellKeepsItsContainerUntilCleared() {
        val context = RuntimeEnvironment.getApplication()
        val cell = FrameLayout(context)
        // The first lookup for a cell creates a container that wraps that cell as its container
        // view.
        val container = AdCacheManager.RANDOM.getAdContainer(cell)
        assertSame(cell, container.getContainerView())
        // Looking up the same cell again returns the same container, while a different view gets a
        // new one.
        assertSame(container, AdCacheManager.RANDOM.getAdContainer(cell))
        assertNotSame(container, AdCacheManager.RANDOM.getAdContainer(FrameLayout(context)))
        AdCacheManager.clearCache()
        // After clearCache the same cell gets a new container.
        assertNotSame(container, AdCacheManager.RANDOM.getAdContainer(cell))
    }
}
