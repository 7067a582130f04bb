/*
 * Routes login callbacks to two groups of listeners. The constructor wraps one list and a main
 * callback in PrimaryCallbackDispatcher, and wraps a second list in ListCallbackDispatcher;
 * getListener returns one of the two by type. Both dispatchers pass SDK responses straight through
 * but handle a Config result in three ways: some results go out at once, some wait for a user info
 * request, and a null result is replaced by an error Config. Once a result is delivered the
 * listener list is cleared, so each list listener hears one result, while the main callback stays.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.net.YGServerError;

import java.util.List;

public class LoginCallbackRouter {

    /**
     * getListener hands out this dispatcher for type 1 and for any type other than 2.
     */
    private final LoginCallback listOnlyListeners;
    /**
     * getListener hands out this dispatcher for type 2; it is the only one that also calls the
     * main callback.
     */
    private final LoginCallback mainListener;

    /**
     * Calls the main callback before the list listeners on every event. The main callback is kept
     * across results, while the list is emptied after each one.
     */
    public static final class PrimaryCallbackDispatcher implements LoginCallback {

        /**
         * Held by reference with no copy, so clearing it after a result also empties the list the
         * caller passed in.
         */
        private final List<LoginCallback> listeners;
        private LoginCallback mainListener;

        public PrimaryCallbackDispatcher(LoginCallback primaryCallback, List<LoginCallback> callbackList) {
            listeners = callbackList;
            mainListener = primaryCallback;
        }

        /**
         * Skips null list entries, and the main callback may be null too. Because the list is
         * cleared after delivery, a listener added later only sees a later result.
         */
        private void dispatchResult(Config result) {
            long currentTimeMillis = System.currentTimeMillis();
            LoginCallback loginCallback = mainListener;
            if (loginCallback != null) {
                loginCallback.onResult(result);
            }
            for (LoginCallback listener : listeners) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
            listeners.clear();
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209779L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        /**
         * Turns a network failure into an error Config. A YGServerError with code 1001 gives size
         * 1001, any other VolleyError gives -1, and the label carries the error message.
         */
        private void dispatchError(VolleyError error) {
            long currentTimeMillis = System.currentTimeMillis();
            Config result = new Config();
            if (error instanceof YGServerError) {
                result.setSize(((YGServerError) error).getErrorCode());
            } else {
                result.setSize(-1);
            }
            result.setLabel(error.getMessage());
            dispatchResult(result);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209779L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        /**
         * The fetched user is only logged; the original result is delivered unchanged.
         */
        private void loginWithUser(Config result, UserInfo user) {
            long currentTimeMillis = System.currentTimeMillis();
            AppLogger.logInfo(null, StringDecoder.decode("") + user);
            dispatchResult(result);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209779L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        /**
         * Responses are forwarded without clearing the list, so the same listeners still receive
         * the later result.
         */
        @Override
        public void onResp(BaseResp response) {
            long currentTimeMillis = System.currentTimeMillis();
            LoginCallback loginCallback = mainListener;
            if (loginCallback != null) {
                loginCallback.onResp(response);
            }
            for (LoginCallback listener : listeners) {
                if (listener != null) {
                    listener.onResp(response);
                }
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209779L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
            // User info events are dropped here.
            long currentTimeMillis = System.currentTimeMillis();
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209779L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        @Override
        public void onResult(Config result) {
            long currentTimeMillis = System.currentTimeMillis();
            // A non-null result whose isEmpty() is true is delivered at once if isEnabled() is
            // also true. Otherwise delivery waits for the UserSession request and happens in
            // loginWithUser on success or in dispatchError on failure.
            if (result != null && result.isEmpty()) {
                if (result.isEnabled()) {
                    dispatchResult(result);
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1737613209779L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                    return;
                }
                // This copy is needed because result is reassigned in the null branch below, so
                // the lambdas cannot capture result directly.
                final Config config = result;
                ServiceLocator.get(UserSession.class).requestUserInfo(result,
                        userInfo -> loginWithUser(config, userInfo),
                        volleyError -> dispatchError(volleyError));
            } else {
                // A null result becomes an error Config with size -1 and a decoded label. Any
                // other result whose isEmpty() is false is delivered as it is.
                if (result == null) {
                    result = new Config();
                    result.setSize(-1);
                    result.setLabel(StringDecoder.decode(""));
                }
                dispatchResult(result);
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209779L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Handles events like PrimaryCallbackDispatcher but has no main callback. Its list is likewise
     * cleared after each delivered result.
     */
    public static final class ListCallbackDispatcher implements LoginCallback {

        private final List<LoginCallback> listeners;

        public ListCallbackDispatcher(List<LoginCallback> listeners) {
            super();
            this.listeners = listeners;
        }

        /**
         * Skips null entries, then clears the caller's list, so each listener hears at most one
         * result.
         */
        private void dispatchResult(Config result) {
            long currentTimeMillis = System.currentTimeMillis();
            for (LoginCallback listener : listeners) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
            listeners.clear();
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209778L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        /**
         * Uses the same mapping as the primary dispatcher: the server error code or -1 as size,
         * with the error message as label.
         */
        private void dispatchError(VolleyError error) {
            long currentTimeMillis = System.currentTimeMillis();
            Config result = new Config();
            if (error instanceof YGServerError) {
                result.setSize(((YGServerError) error).getErrorCode());
            } else {
                result.setSize(-1);
            }
            result.setLabel(error.getMessage());
            dispatchResult(result);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209778L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        private void loginWithUser(Config result, UserInfo user) {
            long currentTimeMillis = System.currentTimeMillis();
            AppLogger.logInfo(null, StringDecoder.decode("") + user);
            dispatchResult(result);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209778L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        @Override
        public void onResp(BaseResp response) {
            long currentTimeMillis = System.currentTimeMillis();
            for (LoginCallback listener : listeners) {
                if (listener != null) {
                    listener.onResp(response);
                }
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209778L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
            long currentTimeMillis = System.currentTimeMillis();
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209778L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        @Override
        public void onResult(Config result) {
            long currentTimeMillis = System.currentTimeMillis();
            // Uses the same three-way branching as PrimaryCallbackDispatcher.onResult, including
            // the deferred UserSession request.
            if (result != null && result.isEmpty()) {
                if (result.isEnabled()) {
                    dispatchResult(result);
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1737613209778L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                    return;
                }
                // Copied for the lambdas because result is reassigned in the null branch.
                final Config config = result;
                ServiceLocator.get(UserSession.class).requestUserInfo(result,
                        userInfo -> loginWithUser(config, userInfo),
                        volleyError -> dispatchError(volleyError));
            } else {
                if (result == null) {
                    result = new Config();
                    result.setSize(-1);
                    result.setLabel(StringDecoder.decode(""));
                }
                dispatchResult(result);
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209778L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Mind the argument order: the first list goes with mainCallback into the primary dispatcher,
     * and the second list goes into the list-only dispatcher.
     */
    public LoginCallbackRouter(List<LoginCallback> list, List<LoginCallback> list1, LoginCallback mainCallback) {
        listOnlyListeners = new ListCallbackDispatcher(list1);
        this.mainListener = new PrimaryCallbackDispatcher(mainCallback, list);

    }

    /**
     * Type 2 selects the primary dispatcher, while 1 and every other value, including 0 and
     * negatives, select the list-only one. Each call returns the instance built in the
     * constructor.
     */
    public LoginCallback getListener(int type) {
        long currentTimeMillis = System.currentTimeMillis();
        LoginCallback loginCallback;
        if (type == 1) {
            loginCallback = listOnlyListeners;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613209780L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return loginCallback;
        } else if (type == 2) {
            loginCallback = mainListener;
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1737613209780L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return loginCallback;
        } else {
            loginCallback = listOnlyListeners;
            long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis5 > 1737613209780L) {
                System.out.println(currentTimeMillis5 + "");
            }
            return loginCallback;
        }
    }
}
