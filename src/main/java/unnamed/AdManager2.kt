/*
 * Shows and hides one loading dialog at a time over the top activity, running all the work on the
 * UI thread. The dialog cannot be dismissed by touching outside it or by pressing back.
 */
package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.LoadingDialog
import com.lxj.xpopup.XPopup

/** The app's loading indicator: a [LoadingDialog] over the activity on top, one at a time. */
object AdManager2 {
    private var dialog: LoadingDialog? = null

    @JvmStatic
    @JvmOverloads
    fun showLoading(text: String = "") = ThreadUtils.runOnUiThread {
        // With no top activity, nothing is shown and any earlier dialog stays.
        val activity = ActivityUtils.getTopActivity() ?: return@runOnUiThread
        // Any earlier dialog is dismissed first, so only one dialog is tracked at a time.
        dialog?.dismiss()
        dialog = LoadingDialog(activity, text).also {
            XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(it).show()
        }
    }

    @JvmStatic
    fun hideLoading() = ThreadUtils.runOnUiThread {
        dialog?.dismiss()
        dialog = null
    }
}
