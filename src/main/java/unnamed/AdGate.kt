/*
 * Throttles one ad using a ready flag and the elapsed-realtime time of its last show.
 */
package unnamed

import android.os.SystemClock

/**
 * Paces the ad the main page shows when the user comes back to it: open while the main page lives
 * (prepare .. release), and at most once per AppConfigBean.intervalTime4FirstPageAd seconds.
 */
object AdGate {
    private var prepared = false
    private var lastShownAt = 0L

    fun prepare() {
        prepared = true
        // Preparing restarts the clock, so even the first show must wait a full interval.
        lastShownAt = SystemClock.elapsedRealtime()
    }

    fun canShow(): Boolean {
        if (!prepared) return false
        // Example: with no config, or a null interval, 30 s applies; with an interval of 45, the
        // gate opens 45,000 ms after the last mark.
        val intervalSeconds = UserManager.getAppConfig()?.intervalTime4FirstPageAd ?: 30
        return SystemClock.elapsedRealtime() - lastShownAt >= intervalSeconds * 1000L
    }

    fun markShown() {
        lastShownAt = SystemClock.elapsedRealtime()
    }

    fun release() {
        prepared = false
    }
}
