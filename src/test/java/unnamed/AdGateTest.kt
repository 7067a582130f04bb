/*
 * Tests AdGate's timing against Robolectric's clock, which ShadowSystemClock.advanceBy moves by
 * exact amounts.
 */
package unnamed

import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

/** The main page's return ad (MainPopHelper): only while the page lives, at most once per interval (30 s by default). */
@RunWith(RobolectricTestRunner::class)
class AdGateTest {
    @Test
    fun opensOncePerIntervalWhileThePageLives() {
        // Before prepare the gate is closed, and it stays closed for the first 30 seconds after
        // prepare.
        assertFalse(AdGate.canShow())
        AdGate.prepare()
        assertFalse(AdGate.canShow())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        assertTrue(AdGate.canShow())
        // markShown starts a new interval, which is still closed 29 s later and open again at
        // exactly 30 s.
        AdGate.markShown()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(29))
        assertFalse(AdGate.canShow())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(AdGate.canShow())
        // release closes the gate again, even though the interval has passed.
        AdGate.release()
        assertFalse(AdGate.canShow())
    }
}
