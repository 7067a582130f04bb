/*
 * A single boolean extra, keyed by this object's class name, carries the mark; each query reads
 * either that extra or the intent's data.
 */
package unnamed

import android.content.Intent

/** Marks the intents the home-screen widget builds, so the launch can route them and their screens go back to main. */
object IntentChecker {

    private val EXTRA_ROUTE = IntentChecker::class.java.name

    /** Marks [intent] as carrying a route (its route extras are set). */
    fun check(intent: Intent) {
        intent.putExtra(EXTRA_ROUTE, true)
    }

    /**
     * A null intent, or one without the mark, counts as unmarked.
     */
    fun hasRouteTarget(intent: Intent?): Boolean = intent?.getBooleanExtra(EXTRA_ROUTE, false) ?: false

    /** A screen opened by a route has nothing of the app behind it: going back opens the main screen. */
    fun shouldBackToMain(intent: Intent?): Boolean = hasRouteTarget(intent)

    /** Started through a link from outside the app rather than from the launcher icon. */
    fun isExternalLaunch(intent: Intent?): Boolean = intent?.data != null
}
