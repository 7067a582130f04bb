/*
 * Forwards to AppConfig. The agreement and user-centre calls need an Activity and do nothing for
 * any other Context. The privacy policy opens from any Context, with the URL from
 * AppConfig.getPolicyUrl.
 */
package unnamed

import android.app.Activity
import android.content.Context

/**
 * The SDK pages that the mine and about screens and the feedback dialog open, by the names they call:
 * the user agreement, the privacy policy, and the SDK's user centre (settings, feedback); which page each
 * name opens is read from the views that call it.
 */
object AppReportUtils {

    /** The user agreement (about screen, nature mine screen). */
    fun reportOverrideInfo(context: Context) {
        (context as? Activity)?.let { AppConfig.openProtocolPage(it) }
    }

    /** The privacy policy (about screen, nature mine screen). */
    fun reportWithOverride(context: Context) = AppConfig.openWebPage(context, AppConfig.getPolicyUrl())

    /** The settings entry of the mine screens. */
    fun reportBasicInfo(context: Context) {
        (context as? Activity)?.let { AppConfig.openUserCenter(it) }
    }

    /** The feedback dialog's link to more help. */
    fun reportBaseInfo(context: Context?) {
        // A null context returns early. Otherwise it behaves as reportBasicInfo, including the
        // non-Activity case.
        reportBasicInfo(context ?: return)
    }
}
