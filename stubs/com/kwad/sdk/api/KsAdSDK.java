/* Stand-in for Kuaishou com.kwad.sdk.api.KsAdSDK (see adstandin.AdStandIn): init takes the app id; requests go to the stand-in load manager. */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /**
     * Success here only means a non-empty id and nothing is set up, unlike the real init.
     */
    public static boolean init(Context context, String id) {
        return id != null && !id.isEmpty();
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
