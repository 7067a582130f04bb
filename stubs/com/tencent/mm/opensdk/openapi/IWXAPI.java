/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the link to the WeChat app. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** The WeChat app's API level; 0 when WeChat is not installed. */
    int getWXAppSupportAPI();

    /** Hands the request to the WeChat app; false when it can't be sent. */
    boolean sendReq(BaseReq req);
}
