/*
 * Drives the app start through LaunchDispatchAct and MyLauncherActivity, stepping the main looper
 * one task at a time. Each test first sets the SDK session state by sending a made-up login answer
 * through handleLoginResponse, then opens the launcher. It checks either that the launch counter
 * in preferences went up, or that a logout tip was started and the launcher is finishing.
 * UserSessionManager is a process-wide singleton, so its blocked flag is reset after every test.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.talratra.guang.pack.activity.LogoutTipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder
import unnamed.UserInfoResponse
import unnamed.UserSessionManager

/**
 * The start from the launcher icon: the dispatcher hands on to the launcher screen, whose launch gate asks the SDK for the
 * user config (its server is a hidden host, README, so the request fails) and then runs the SDK's session check. The
 * session's state is set through the SDK's own answer handler. The launch steps start by counting the launch; the looper
 * is stepped only up to there, since their first step stops at a hidden key (README, Start command).
 */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    /**
     * One shared session instance. Answers given in one test stay in place unless a later test
     * replaces them.
     */
    private val session = UserSessionManager.getInstance()

    /** A tip page blocks the SDK for the rest of the process; the other tests run unblocked. */
    @After
    fun unblock() = session.setBlocked(false)

    /**
     * Reads the launch counter that the first launch step writes, or 0 if it has not been written
     * since the preferences were cleared.
     */
    private fun launchCount() = SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)

    private fun openLauncher(): MyLauncherActivity {
        // The preferences and the list of recorded started activities are cleared, so the counter
        // and nextStartedActivity show only this launch.
        SPUtils.getInstance().clear()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val dispatch = Robolectric.buildActivity(LaunchDispatchAct::class.java).setup().get()
        val next: Intent = shadowOf(dispatch).nextStartedActivity
        assertEquals(MyLauncherActivity::class.java.name, next.component!!.className)
        assertTrue(dispatch.isFinishing)
        // Only create, start and resume are run, so the launcher's gate starts exactly as it does
        // on resume.
        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java, next).create().start().resume().get()
        // Stops at either outcome the gate can reach: the launcher finishing after a tip, or the
        // counter written by the launch steps.
        stepMainUntil { launcher.isFinishing || launchCount() > 0 }
        return launcher
    }

    /** Runs the main looper's due tasks one at a time until [what] holds, at most 15 s. */
    private fun stepMainUntil(what: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (!what() && System.currentTimeMillis() < end) {
            // runOneTask makes the loop check what after every single task, so it stops right
            // after the counting step. When the queue is empty, it sleeps for 20 ms to let
            // background threads post their answers.
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }
    }

    @Test
    fun gateGoesOnToTheLaunchStepsWithoutTheConfigServer() {
        // An answer with status 200 and no logout flags lets the session check pass.
        session.handleLoginResponse(UserInfoResponse().apply { statusCode = 200 })

        val launcher = openLauncher()

        assertFalse(launcher.isFinishing)
        assertEquals(1, launchCount())
    }

    @Test
    fun sessionCheckShowingATipClosesTheLauncherAndResetRunsTheGateAgain() {
        // Requiring a logout, and forcing it, makes the session check show the tip page.
        session.handleLoginResponse(UserInfoResponse().apply { statusCode = 200; logoutRequired = true; forceLogout = true })

        val launcher = openLauncher()

        assertTrue(launcher.isFinishing)
        // The counter stays at 0 because the launch steps never ran.
        assertEquals(0, launchCount())
        // The tip is recorded on the application, not on the launcher, so it is read from the
        // application's shadow.
        val tip = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LogoutTipActivity::class.java.name, tip.component!!.className)

        // queue mode: the launcher was bound, so a reset after the logout runs its gate again, which now goes on
        session.handleLoginResponse(UserInfoResponse().apply { statusCode = 200 })
        session.reset(true)
        // The counter going from 0 to 1 proves the gate ran again after the reset and this time
        // passed the session check.
        stepMainUntil { launchCount() > 0 }
        assertEquals(1, launchCount())
    }
}
