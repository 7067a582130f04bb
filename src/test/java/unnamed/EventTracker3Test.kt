/*
 * Tests that EventTracker3.track delivers one event to the analytics SDK with the event name, the
 * built properties and the registered super properties. The SDK's event listener captures every
 * tracked JSON object, and the test reads the single one back.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An analytics event as a screen reports it goes through EventTracker3 to Sensors Analytics. */
@RunWith(RobolectricTestRunner::class)
class EventTracker3Test {
    @Test
    fun screenEventReachesSensorsWithItsProperties() {
        val sent = ArrayList<JSONObject>()
        // The listener receives each tracked event's JSON; only trackEvent is recorded, and the
        // account callbacks are left empty.
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(jsonObject: JSONObject) { sent.add(jsonObject) }
            override fun login() {}
            override fun logout() {}
            override fun identify() {}
            override fun resetAnonymousId() {}
        })
        // A super property registered here must show up in the event's properties alongside the
        // built ones.
        SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject().put("channel", "test"))

        // groupName becomes the event name, and buildEvent's arguments become properties.
        EventTracker3.track(
            groupName = "make_click",
            event = EventTracker3.buildEvent(
                pageName = "detail", actionType = "click", material = null,
                eventValue = SceneMapper.mapToH5Scene(FunctionScene.HAIR_CHANGE)
            )
        )

        // single() fails if the track call produced no event or more than one.
        val event = sent.single()
        assertEquals("make_click", event.getString("event"))
        val props = event.getJSONObject("properties")
        assertEquals("detail", props.getString("pageName"))
        assertEquals("click", props.getString("actionType"))
        assertEquals("hair_change", props.getString("eventValue"))
        assertEquals("test", props.getString("channel"))
        // A null material is left out of the properties rather than sent as a null value.
        assertEquals(false, props.has("material"))
    }
}
