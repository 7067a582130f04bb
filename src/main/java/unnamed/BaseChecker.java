/*
 * With nothing overridden, the chain startWebActivity → tryOpen → isAllowed ends in false, so the
 * handler declines every message. Overriding a middle link, e.g. tryOpen, answers startWebActivity
 * and tryOpen but leaves isAllowed false.
 */
package unnamed;

import android.content.Context;

/**
 * A handler of the SDK's messages (a JSON text or a package name), tried in turn by {@link MessageDispatcher}.
 * Its subclasses answer under three names; each name hands on to the next, so whichever one a subclass
 * overrides answers all three. {@code true} means the handler took the message.
 */
public abstract class BaseChecker {

    public boolean startWebActivity(Context context, String message) {
        return tryOpen(context, message);
    }

    public boolean tryOpen(Context context, String message) {
        return isAllowed(context, message);
    }

    public boolean isAllowed(Context context, String message) {
        return false;
    }
}
