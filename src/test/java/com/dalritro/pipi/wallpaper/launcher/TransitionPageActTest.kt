/*
 * Opens the transition ad page from a bare activity through its start helper, then moves the main
 * looper's clock forward in fixed steps. It checks the countdown text after 1.5 s, then keeps
 * stepping until the page starts MainActivity.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The transition ad page of a returning user, opened with the intent its start builds: it counts down, then its
 * ad (no network fills it: no platform registers, README) ends and the main screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class TransitionPageActTest {

    @Test
    fun countsDownThenGoesOnToTheMainScreen() {
        // Cleared so that saved state cannot shorten or skip the countdown.
        SPUtils.getInstance().clear()
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        TransitionPageAct.start(launcher)
        val page = Robolectric.buildActivity(TransitionPageAct::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // idleFor moves the looper's clock forward and runs the delayed tasks that fall due, so
        // the countdown ticks without waiting in real time.
        looper.idleFor(Duration.ofMillis(1500))
        assertEquals("4", page.findViewById<TextView>(R.id.tvCountTime)!!.text.toString())

        var next: Intent? = null
        val end = System.currentTimeMillis() + 15_000
        // Each pass moves looper time forward by 1 s. The 15 s limit is real time and only guards
        // against a page that never moves on.
        while (next == null && System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofSeconds(1))
            next = shadowOf(page).nextStartedActivity
        }
        // If nothing was started in time, next is null and the !! fails the test.
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
    }
}
