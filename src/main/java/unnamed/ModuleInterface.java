package unnamed;

import android.content.Context;

/**
 * The SDK's status module (AdSdkWrapper): asks the server whether the account has news (cached for the day) and
 * clears it; the app sees it as its {@link RewardService}: the badge is that status, opening the messages clears it.
 */
public interface ModuleInterface extends RewardService {
    void queryStatus(ResultCallback3<Boolean> listener);

    void reset(Context context);

    @Override
    default void observeMessageBadge(ResultCallback3<Boolean> listener) {
        queryStatus(listener);
    }

    @Override
    default void openMessageCenter(Context context) {
        reset(context);
    }
}
