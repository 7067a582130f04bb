/*
 * Keeps at most one face-checking popup on the top activity: show closes any earlier dialog before
 * opening a new one, and dismiss closes it and clears the reference.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.XPopup
import com.luck.picture.lib.dialog.FaceCheckingDialog
import java.lang.ref.WeakReference

object FaceCheckManager {

    /**
     * Weak, so this holder alone never keeps the dialog alive; get() may return null once it is
     * collected.
     */
    private var dialogRef: WeakReference<FaceCheckingDialog>? = null

    fun show() {
        dialogRef?.get()?.dismiss()

        val topActivity: Activity = ActivityUtils.getTopActivity()
        val dialog = FaceCheckingDialog(topActivity)
        dialogRef = WeakReference(dialog)
        XPopup.Builder(topActivity)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()
    }

    fun dismiss() {
        dialogRef?.get()?.dismiss()
        dialogRef = null
    }
}
