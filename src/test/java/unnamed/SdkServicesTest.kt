/*
 * Exercises SDK services directly on the Robolectric application, each test standing alone:
 * request building, user-info and device-id requests, comparator consistency for ad ordering,
 * loader lookup, event unwrapping, the repeating timer, event flushing and file writes. Tests that
 * depend on background work wait with waitForMain. The user-info test resets a singleton by
 * reflection and clears preferences so earlier work in the same process cannot change its answers.
 * The flush test changes global config and restores it in a finally block.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import com.android.volley.Request
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import com.talratra.guang.adcore.ad.loader.AdLoader
import com.talratra.guang.adcore.global.AdSourceType
import java.time.Duration
import com.dalritro.pipi.wallpaper.waitForMain
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's services under its ad and account jobs: the request client, the user info and device id requests, the
 * event queue, the storage writes, the session timer, and the ordering of loaders by price and priority.
 */
@RunWith(RobolectricTestRunner::class)
class SdkServicesTest {
    /**
     * A getter, so the application is read on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aDefaultRequestIsAGet() {
        val client = ApiClient2.createBuilder(app).setUrl("http://localhost/").build()
        // With no method chosen on the builder, the built request uses GET.
        assertEquals(Request.Method.GET, client.buildRequest("", JSONObject()).method)
    }

    @Test
    fun userInfoRequestsWaitingTogetherAreAllAnswered() {
        // a fresh manager: an earlier start in this process may have found the app unusable, which answers at once
        AppForegroundManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // the SDK's stores share one file and key (hidden strings, README): the start's device id report leaves a flag
        // where the manager reads its id, so let it land, then clear the file
        val ids = DeviceIdManager.getInstance(app)
        // The private reported flag is read by reflection until the start's report has landed.
        waitForMain { DeviceIdManager::class.java.getDeclaredField("reported").apply { isAccessible = true }.getBoolean(ids) }
        app.getSharedPreferences("", 0).edit().clear().commit()
        val manager = AppForegroundManager.getInstance()
        val answers = mutableListOf<Int>()
        // Both requests are made before either is answered, so they wait together; each must still
        // get its own answer.
        manager.requestUserInfo(0) { answers += it.statusCode }
        manager.requestUserInfo(0) { answers += it.statusCode }
        // Going to the background answers every waiting request: both callbacks receive -2, in
        // order.
        manager.setForeground(false)
        assertEquals(listOf(-2, -2), answers)
    }

    @Test
    fun deviceIdRequestIsAnswered() {
        var answer: String? = null
        // Only onSuccess sets answer, so the wait and the assertion pass only if the request
        // succeeds.
        DeviceIdManager2.getInstance().requestDeviceId(object : BidCallback<String> {
            override fun onSuccess(result: String) { answer = result }
            override fun onFail(message: String?) {}
        })
        waitForMain { answer != null }
        assertNotNull(answer)
    }

    @Test
    fun equalPricesOrderEqually() {
        // Both entries share one source and differ only in their last argument, so the comparator
        // must return 0.
        val source = AdSource3().apply { setEcpm(2.5) }
        assertEquals(0, ScoreComparator().compare(AdInfo2(source, 0, 1), AdInfo2(source, 0, 2)))
    }

    @Test
    fun ecpmEntriesOfOtherPlatformsCodesOrAdTypesOrderOneWay() {
        fun entry(platform: String, code: String) = EcpmData.AdEcpm().apply { adPlatform = platform; codeId = code }
        fun series(type: Int) = EcpmData.SeriesEcpm().apply { adType = type }
        // Checks antisymmetry: if a.compareTo(b) is negative, b.compareTo(a) must be positive. The
        // first pair differs in platform, the second in code.
        for ((a, b) in listOf(entry("a", "1") to entry("b", "1"), entry("a", "1") to entry("a", "2"))) {
            assertEquals(-Integer.signum(a.compareTo(b)), Integer.signum(b.compareTo(a)))
        }
        // Applies the same check to series entries that differ only in adType.
        assertEquals(-Integer.signum(series(1).compareTo(series(2))), Integer.signum(series(2).compareTo(series(1))))
    }

    @Test
    fun aFreshControllerLooksUpItsLoaderPool() {
        // A fresh controller has no pooled loader for these ids, so createLoader returns null.
        assertNull(AdLoadController(app, AdRequest("p")).createLoader("s", "p", 0))
    }

    @Test
    fun anEventThatCantBeUnwrappedIsKept() {
        // A plain MotionEvent has nothing to unwrap, so the same instance must come back.
        val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        assertSame(event, MotionEventHelper.unwrapEvent(event))
    }

    @Test
    fun idleLoadersOfEqualPriorityOrderEqually() {
        // Each loader has priority 1 and no-op load and show, so the entries differ only in the
        // number passed to create.
        fun idleLoader() = object : AdLoader(app, null, PositionConfigBean.PositionConfigItem().apply { setPriorityS(1) }, null, null, "p") {
            override fun loadAd() {}
            override fun showAd(activity: Activity) {}
            override fun getAdSourceType() = AdSourceType.INTERACTION
        }
        val (first, second) = AdLoadEntry.create(idleLoader(), 1) to AdLoadEntry.create(idleLoader(), 2)
        // Both directions must give 0, so the order does not depend on which entry is the
        // receiver.
        assertEquals(0, first.compareTo(second))
        assertEquals(0, second.compareTo(first))
    }

    @Test
    fun aTimerCancelledBeforeItStartsNeverRuns() {
        var runs = 0
        val timer = RepeatingTimer()
        // Delay 0 and period 1000, but cancelled before the looper runs; over the 5 seconds of
        // looper time it would otherwise run several times.
        timer.schedule({ runs++ }, 0, 1000)
        timer.cancel()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(0, runs)
    }

    @Test
    fun flushWhileEventsAreStillCachedCompletes() {
        val config = ConfigManager2.getInstance()
        // Saves both flags; init then switches the first on and keeps the second unchanged.
        val (log, cache) = config.isActive to config.isEnabled
        config.init(true, cache)
        try {
            val reporter = EventReporter2.getInstance(app)
            reporter.dispatchEvent("event", JSONObject())
            // Passes if the flush returns without throwing; no assertion follows.
            reporter.flushEvents(false)
        } finally {
            // Restores the saved flags so later tests in the process see the original config.
            config.init(log, cache)
        }
    }

    @Test
    fun textWrittenToStorageReportsSuccess() {
        // writeTextToStorage returns true when the write succeeds.
        assertTrue(FileUtils2.writeTextToStorage(app, "note.txt", "text"))
    }
}
