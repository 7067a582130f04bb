/*
 * Lets a test wait for work that background requests post back to the main thread, by idling the
 * main looper and sleeping between checks of a condition.
 */
package com.dalritro.pipi.wallpaper

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [what] holds (background requests answer on it), at most 10 s. */
fun waitForMain(what: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!what() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}
