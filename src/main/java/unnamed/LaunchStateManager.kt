/*
 * Keeps the launch flag in the default SPUtils preferences. hasFinishedGuide reads false until
 * markLaunched first runs, and nothing here clears the flag again. needGenderSelect asks
 * UserManager instead.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum

/** What the launch routing remembers: whether the app was launched (the new-user guide shown) before. */
object LaunchStateManager {
    private const val LAUNCHED_KEY = "launch_state_launched"

    fun hasFinishedGuide(): Boolean = SPUtils.getInstance().getBoolean(LAUNCHED_KEY, false)

    /** The user has not picked a gender yet. */
    fun needGenderSelect(): Boolean = UserManager.getGender() == GenderEnum.UNKNOWN

    fun markLaunched() {
        SPUtils.getInstance().put(LAUNCHED_KEY, true)
    }
}
