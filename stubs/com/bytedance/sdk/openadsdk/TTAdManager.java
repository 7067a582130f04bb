/* Stand-in for CSJ com.bytedance.sdk.openadsdk.TTAdManager (see adstandin.AdStandIn): no plugin, no bidding token (so no server-side bidding). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getBiddingToken(AdSlot slot, boolean isExpress, int adType) {
        return "";
    }

    public String getPluginVersion() {
        return "";
    }
}
