/*
 * Calls refresh, then reads AdPositionManager's flag straight away, and answers the callback at
 * once on the caller's thread.
 */
package unnamed

/** The launch's ad-switch step: the SDK's ad settings are refreshed (cached while fresh, else the server's), then the launch goes on. */
object AdSwitchLoader {
    /** Answers 1 when the SDK's ad flag is on, else 0. */
    fun load(callback: ResultCallback<Int>) {
        AdSwitch.getInstance().refresh()
        callback.call(if (AdPositionManager.getInstance().isFlagEnabled) 1 else 0)
    }
}
