package com.sensorsdata.analytics.android.sdk.listener;

import org.json.JSONObject;

/** Stand-in (Sensors Analytics): told of each queued event and of identity changes. */
public interface SAEventListener {
    void trackEvent(JSONObject jsonObject);

    void login();

    void logout();

    void identify();

    void resetAnonymousId();
}
