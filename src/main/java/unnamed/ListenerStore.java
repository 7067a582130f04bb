/*
 * Fans each login event out to every added listener, in the order they were added, while acting
 * itself as a single LoginCallback. Iterating the copy-on-write list works on a snapshot, so a
 * listener added while an event is being delivered does not get that event.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The login listeners the app added to the WeChat service (addLoginCallback): each hears every login event. */
public class ListenerStore implements LoginCallback {
    private final List<LoginCallback> listeners = new CopyOnWriteArrayList<>();

    public void addListener(LoginCallback listener) {
        // Null is ignored, and so is a listener already present by equals, so each listener hears
        // each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onResp(BaseResp response) {
        for (LoginCallback listener : listeners) {
            listener.onResp(response);
        }
    }

    @Override
    public void onResult(Config result) {
        for (LoginCallback listener : listeners) {
            listener.onResult(result);
        }
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        for (LoginCallback listener : listeners) {
            listener.onUserInfo(userInfo);
        }
    }
}
