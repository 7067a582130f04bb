/*
 * init calls ChannelUtil.getChannel only for its effect and throws away the channel it returns.
 */
package unnamed;

import android.app.Application;

/** Reads the app's channel once, at start, so that reports carry it. */
public final class ChannelInit {
    private ChannelInit() {
    }

    public static void init(Application app) {
        ChannelUtil.getChannel(app);
    }
}
