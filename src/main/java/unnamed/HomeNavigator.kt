/*
 * Closes the screens above the main one, then asks it through an event to show its home tab.
 */
package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.greenrobot.eventbus.EventBus

/** Brings the running main screen to the front on its home tab. */
object HomeNavigator {

    fun navigateHome() {
        // false keeps MainActivity itself open.
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        EventBus.getDefault().post(SwitchFragmentEvent(MainFragment::class.java.name))
    }
}
