/*
 * Receives the UserInfoResponse of a user info request in a single call.
 */
package unnamed;

public interface UserInfoCallback {
    void onResult(UserInfoResponse userInfo);
}
