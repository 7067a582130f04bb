/* Stand-in for CSJ com.bytedance.sdk.openadsdk.TTNativeAd (see adstandin.AdStandIn): a self-rendered ad whose only content is the ad label. */
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

public class TTNativeAd {
    TTNativeAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void destroy() {
    }
}
