package unnamed

import com.android.volley.Request
import com.dalritro.pipi.wallpaper.waitForMain
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The SDK's services under its ad and account jobs: the request client, the user info and device id requests, the
 * event queue, the storage writes, and the ordering of loaders by price.
 */
@RunWith(RobolectricTestRunner::class)
class SdkServicesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aDefaultRequestIsAGet() {
        val client = ApiClient2.createBuilder(app).setUrl("http://localhost/").build()
        assertEquals(Request.Method.GET, client.buildRequest("", JSONObject()).method)
    }

    @Test
    fun userInfoRequestsWaitingTogetherAreAllAnswered() {
        // a fresh manager: an earlier start in this process may have found the app unusable, which answers at once
        AppForegroundManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val manager = AppForegroundManager.getInstance()
        val answers = mutableListOf<Int>()
        manager.requestUserInfo(0) { answers += it.statusCode }
        manager.requestUserInfo(0) { answers += it.statusCode }
        manager.setForeground(false)
        assertEquals(listOf(-2, -2), answers)
    }

    @Test
    fun deviceIdRequestIsAnswered() {
        var answer: String? = null
        DeviceIdManager2.getInstance().requestDeviceId(object : BidCallback<String> {
            override fun onSuccess(result: String) { answer = result }
            override fun onFail(message: String?) {}
        })
        waitForMain { answer != null }
        assertNotNull(answer)
    }

    @Test
    fun equalPricesOrderEqually() {
        val source = AdSource3().apply { setEcpm(2.5) }
        assertEquals(0, ScoreComparator().compare(AdInfo2(source, 0, 1), AdInfo2(source, 0, 2)))
    }

    @Test
    fun flushWhileEventsAreStillCachedCompletes() {
        val config = ConfigManager2.getInstance()
        val (log, cache) = config.isActive to config.isEnabled
        config.init(true, cache)
        try {
            val reporter = EventReporter2.getInstance(app)
            reporter.dispatchEvent("event", JSONObject())
            reporter.flushEvents(false)
        } finally {
            config.init(log, cache)
        }
    }

    @Test
    fun textWrittenToStorageReportsSuccess() {
        assertTrue(FileUtils2.writeTextToStorage(app, "note.txt", "text"))
    }
}
