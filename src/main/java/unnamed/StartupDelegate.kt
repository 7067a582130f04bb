package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.main.MainActivity

/** Starts a signed-in user's session at launch: the main screen, over the activity in front. */
object StartupDelegate {
    fun launch() {
        ActivityUtils.getTopActivity()?.let { MainActivity.start(it) }
    }
}
