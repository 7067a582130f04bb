/*
 * Three separate callbacks of one login; ListenerStore implements the interface to fan each call
 * out to many listeners.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Told the outcome of a WeChat login: WeChat's answer, the login result, the user's info. */
public interface LoginCallback {

    void onResp(BaseResp response);

    void onResult(Config result);

    void onUserInfo(UserInfo userInfo);
}
