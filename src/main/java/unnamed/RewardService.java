/*
 * observeMessageBadge reports the unread state as a Boolean through ResultCallback3;
 * openMessageCenter takes only a Context and returns nothing.
 */
package unnamed;

import android.content.Context;

/** The message entry the app's "mine" page asks the SDK for (AppConfig.getRewardService): unread badge and message centre. */
public interface RewardService {
    void observeMessageBadge(ResultCallback3<Boolean> listener);

    void openMessageCenter(Context context);
}
