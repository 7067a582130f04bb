/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk). Sign-in and pay services are not rebuilt: this
 * device has no WeChat app, so the API reports level 0 and sends no request (nobody is signed in, nothing is paid).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
