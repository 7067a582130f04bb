package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/** Stand-in (Sensors Analytics): properties computed anew for each event. */
public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
