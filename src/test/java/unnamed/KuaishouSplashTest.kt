/*
 * Drives one loader from AdLoaderRouter through load, show and close on a Robolectric activity.
 * Each AdListener3 callback is recorded as a word in events, so the assertions check both which
 * callbacks ran and in what order. The AdContainer wraps the frame set as the activity's content,
 * so a shown ad counts as that frame's one child.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launch's splash ad: Kuaishou's loader table picks the splash loader, whose ad shows in the caller's container. */
@RunWith(RobolectricTestRunner::class)
class KuaishouSplashTest {
    @Test
    fun splashShowsInItsContainerAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val listener = object : AdListener3 {
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdFailed(errorMsg: String?) { events += "failed" }
            override fun onAdShown() { events += "shown" }
            override fun onAdClosed() { events += "closed" }
        }
        val frame = FrameLayout(activity).also { activity.setContentView(it) }
        val container = AdContainer().apply { setContainerView(frame) }
        val source = KuaishouSdkInitializer().apply { markInitialized() }
        val item = PositionConfigBean.PositionConfigItem().apply { setAdId("9002"); setAdType(8) }
        // The !! ends the test at once if the router gives no loader for this source and item.
        val loader = AdLoaderRouter.route(activity, source, item, listener, container, "splash")!!

        loader.load()
        shadowOf(Looper.getMainLooper()).idle()
        loader.show(activity, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, frame.childCount)
        assertEquals(listOf("loaded", "shown"), events)

        // Advancing the paused main looper's clock by three seconds runs the delayed posts that
        // fall due by then, and the close callback must be among them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf("loaded", "shown", "closed"), events)
    }
}
