/* Stand-in for CSJ com.bytedance.sdk.openadsdk.TTAdSdk (see adstandin.AdStandIn). */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
