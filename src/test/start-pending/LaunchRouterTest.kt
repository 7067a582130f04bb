package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launch's last step: a first start goes to the gender choice, a later one to the main screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchRouterTest {

    @Test
    fun firstStartChoosesGenderLaterStartOpensMain() {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()

        LaunchRouter.routeLaunchIntent(launcher)
        assertEquals(GenderSelectAct::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)

        LaunchRouter.routeLaunchIntent(launcher)
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }
}
