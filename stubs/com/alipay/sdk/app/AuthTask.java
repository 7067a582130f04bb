/*
 * Stand-in for the Alipay SDK (com.alipay.sdk). Sign-in services are not rebuilt: every sign-in ends
 * not signed in, answered as a cancelled one (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /**
     * Ignores authInfo and returns at once, whereas Alipay's authV2 blocks until sign-in ends.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "not signed in");
        result.put("result", "");
        return result;
    }
}
