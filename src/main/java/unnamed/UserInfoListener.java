/*
 * Told of the loaded UserInfo, or of a failure together with its message.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

public interface UserInfoListener {
    void onSuccess(UserInfo userInfo);

    void onFail(String message);
}
