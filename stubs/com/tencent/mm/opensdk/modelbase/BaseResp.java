/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the WeChat app's answer (0 = done, -1 = failed, -2 = cancelled). */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
