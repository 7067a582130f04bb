package com.sensorsdata.analytics.android.sdk;

/** Stand-in for Sensors Analytics' start options (server URL and switches); called members only. */
public class SAConfigOptions {
    final String serverUrl;
    /**
     * Only serverUrl and log are read in this stub; heatMap and autoTrackEventType switch on no
     * auto-tracking.
     */
    boolean heatMap;
    int autoTrackEventType;
    boolean log;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions enableHeatMap(boolean enable) {
        heatMap = enable;
        return this;
    }

    public SAConfigOptions setAutoTrackEventType(int type) {
        autoTrackEventType = type;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        log = enable;
        return this;
    }
}
