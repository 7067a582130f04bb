/*
 * Picks the first screen from the top activity, and starts nothing when no activity is on top. The
 * transition page opens only when it has not been shown today.
 */
package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity

/** The launch of a returning user: the transition ad page once a day, else straight to the main screen. */
object StartupDelegate {

    fun launch() {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (TransitionPageAct.isShownToday()) {
            MainActivity.start(activity)
        } else {
            TransitionPageAct.start(activity)
        }
    }
}
