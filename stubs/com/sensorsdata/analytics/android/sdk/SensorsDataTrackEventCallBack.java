package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/** Stand-in (Sensors Analytics): asked before each event is queued; false drops the event. */
public interface SensorsDataTrackEventCallBack {
    boolean onTrackEvent(String eventName, JSONObject eventProperties);
}
