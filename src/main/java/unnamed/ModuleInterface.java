/*
 * Bridges two interfaces with default methods, so an implementation writes only queryStatus and
 * reset. observeMessageBadge forwards its listener to queryStatus, and openMessageCenter calls
 * reset.
 */
package unnamed;

import android.content.Context;

/**
 * The SDK's status module (AdSdkWrapper over StatusCache): asks the server whether the account has news (cached for
 * the day) and clears it; the app sees it as its {@link RewardService}: the badge is that status, opening the
 * messages clears it.
 */
public interface ModuleInterface extends MessageManager, RewardService {
    @Override
    default void observeMessageBadge(ResultCallback3<Boolean> listener) {
        queryStatus(listener);
    }

    @Override
    default void openMessageCenter(Context context) {
        reset(context);
    }
}
