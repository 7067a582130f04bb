/*
 * Declares the calls that load and bind the user; isLoggedIn is the only behavior defined here.
 */
package unnamed;

import com.android.volley.Response;

import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

/** The SDK user of this device (UserInfoManager): loaded from the server or the cache. */
public interface UserSession {

    UserInfo getUserInfo();

    /**
     * True exactly when getUserInfo returns a user, so it follows whatever the implementation
     * keeps loaded.
     */
    default boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    /**
     * Registered listeners receive UserInfoListener's onSuccess or onFail.
     */
    void addListener(UserInfoListener listener);

    /** The user: at once when loaded, else from a recent cache or the server. */
    void loadUser(Response.Listener<UserInfo> successCallback, Response.ErrorListener errorListener);

    /** Asks the server for the user, whatever is loaded. */
    void fetchUserInfo(Response.Listener<UserInfo> successCallback, Response.ErrorListener errorListener);
    /** Asks the server for the user signed in by a WeChat login result. */
    void requestUserInfo(Config config, Response.Listener<UserInfo> successCallback, Response.ErrorListener errorListener);

    /** Refreshes a user that was taken from the cache. */
    void refreshUserInfo();

    void setServerTime(long serverTime);

    /**
     * Binding results come back as a raw JSONObject, not as a UserInfo.
     */
    void bindWithCode(String code, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorListener);

    void bindAliUserId(String userId);
}
