/*
 * Stand-in for the Alipay SDK (com.alipay.sdk). Pay services are not rebuilt: every payment ends unpaid,
 * answered as a cancelled one (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Ignores the order and returns at once, whereas Alipay's payV2 blocks until paying ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "not paid");
        result.put("result", "");
        return result;
    }
}
