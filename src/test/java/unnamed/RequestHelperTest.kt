/*
 * Two batches are flushed, a third event is tracked but not sent, and then both sent bodies are
 * handed back through addEvent as acknowledgements. The last flush must send a third body that
 * holds exactly one event. That shows the acknowledgements removed the first two events and kept
 * the later one.
 */
package unnamed

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's event buffer (EventTrackerManager → CacheLogStore): a batch's acknowledgement takes out what that batch sent. */
@RunWith(RobolectricTestRunner::class)
class RequestHelperTest {
    @Test
    fun lateAcknowledgementsKeepEventsNotSentYet() {
        val bodies = ArrayList<JSONObject>()
        val helper = RequestHelper(object : UploadConfig {
            override fun getTag() = "events"
            override fun loadData(body: JSONObject) {
                bodies.add(body)
            }
        })
        helper.track("open", null)
        helper.flush()
        helper.track("click", null)
        helper.flush()
        helper.track("close", null)
        bodies.toList().forEach(helper::addEvent)

        helper.flush()
        assertEquals(3, bodies.size)
        assertEquals(1, bodies.last().getJSONArray("").length())
    }
}
