/*
 * Contract for WeChat pay and login: startWxPay takes the server's pay JSON and reports through a
 * PayCallback, login and addLoginCallback take LoginCallback listeners, and WeChat's answers
 * arrive through handleWxResponse, with dispatchLoginResult carrying a type and a Config.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** The SDK's WeChat service (WxLoginPayHandler): WeChat pay and login. */
public interface OrderService {

    void startWxPay(Context context, String wxPayResJson, PayCallback payCallback);

    void addLoginCallback(LoginCallback loginCallback);

    /** An answer from WeChat (its entry activity hands it on). */
    void handleWxResponse(int type, BaseResp response);

    void dispatchLoginResult(int type, Config config);

    void login(Context context, int type, LoginCallback loginCallback);
}
