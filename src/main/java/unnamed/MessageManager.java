/*
 * Two operations: a status query answered through the listener, and a reset that needs a Context.
 */
package unnamed;

import android.content.Context;

/** The account-status query behind the SDK's status module (StatusCache): the day's answer, cleared by reset. */
public interface MessageManager {
    void queryStatus(ResultCallback3<Boolean> listener);

    void reset(Context context);
}
