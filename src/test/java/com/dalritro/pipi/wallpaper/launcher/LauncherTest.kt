package com.dalritro.pipi.wallpaper.launcher

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start from the launcher icon: the dispatcher hands on to the launcher screen, whose launch gate asks the SDK (set up
 * by the Application) for the user config; its server is a hidden host (README), so the gate refuses and the launcher closes.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun dispatcherOpensLauncherWhoseGateClosesWithoutTheConfigServer() {
        val dispatch = Robolectric.buildActivity(LaunchDispatchAct::class.java).setup().get()
        val next = shadowOf(dispatch).nextStartedActivity
        assertEquals(MyLauncherActivity::class.java.name, next.component!!.className)
        assertTrue(dispatch.isFinishing)

        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java, next).setup().get()
        val end = System.currentTimeMillis() + 15_000
        while (!launcher.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(launcher.isFinishing)
    }
}
