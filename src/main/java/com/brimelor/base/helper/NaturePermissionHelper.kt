/*
 * Runs a two-stage runtime permission flow, one for the RW pair and one for the camera. Each
 * public request method reports through PermissionCallback at once if the permission is already
 * granted. Otherwise it compares a persisted denial counter with requestThreshold. Below the
 * threshold it shows an explanation popup, then a hint dialog, then the system request, and each
 * denial increments the counter. At or past the threshold, a RequestPermissionDialog offers to
 * open the app's settings page for a result keyed by RequestCode. The shared hintDialogRef holds
 * the current hint dialog, and every system-request callback dismisses it before reporting.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import java.lang.ref.WeakReference
import unnamed.StringDecoder
import unnamed.UserManager

object NaturePermissionHelper {

    object RequestCode {
        /**
         * Passed to startActivityForResult when the settings page opens, so the activity can tell
         * which flow the result belongs to.
         */
        var storageCode = 65537
        var cameraCode = 65538
    }

    /** 请求次数的 key */
    @JvmField
    val requestCountKey = StringDecoder.decode("")
    /**
     * SPUtils key for the camera denial counter, separate from requestCountKey so the two flows
     * escalate independently.
     */
    @JvmField
    val cameraRequestCountKey = StringDecoder.decode("")

    /**
     * Number of recorded denials after which the system prompt is skipped: 1 on Vivo ROMs, 2
     * elsewhere.
     */
    private val requestThreshold = if (RomUtils.isVivo()) 1 else 2

    // 必须取一次值再使用，如果用到两次，则可能改变
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    /**
     * title and info label the explanation popup and hint dialog; rwTitle and rwInfo label the
     * settings dialog.
     */
    fun requestPermission4RW(
        activity: Activity,
        callback: PermissionCallback,
        title: String,
        info: String,
        rwTitle: String,
        rwInfo: String
    ) {
        if (PermissionUtils.isGranted(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        ) {
            callback.onGranted()
            return
        }

        // Example off Vivo: on the first call the count is 0, so the else branch runs; a denial
        // makes it 1 and reports onDenied. The second call asks again, and a denial makes it 2 and
        // opens the settings dialog. Every later call comes straight here.
        if (getRequestCount() >= requestThreshold) {    // 达到阀值，则展示权限申请弹窗

            showRequestDialogImpl(activity, rwTitle, rwInfo, RequestCode.storageCode, callback)

        } else {// 未达到阀值，则先展示说明弹窗，再调用系统申请

            // The hint dialog is shown before request(), so it is already up when the system
            // prompt appears.
            doBefore2RequestPermission(activity, title, info) {
                showHintDialog(activity, info)
                PermissionUtils
                    .permission(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    .callback(StorageCallback(callback, activity, title, info))
                    .request()
            }
        }
    }

    /**
     * Follows the same flow as requestPermission4RW, using the camera counter and fixed decoded
     * texts.
     */
    fun requestPermission4Camera(
        activity: Activity,
        callback: PermissionCallback
    ) {
        if (PermissionUtils.isGranted(
                StringDecoder.decode("")
            )
        ) {
            callback.onGranted()
            return
        }

        if (getCameraRequestCount() >= requestThreshold) {    // 达到阀值，则展示权限申请弹窗

            showRequestDialogImpl(activity, StringDecoder.decode(""), StringDecoder.decode(""), RequestCode.cameraCode, callback)

        } else {// 未达到阀值，则先展示说明弹窗，再调用系统申请

            doBefore2RequestPermission(activity, StringDecoder.decode(""), StringDecoder.decode("")) {
                showHintDialog(activity, StringDecoder.decode(""))
                PermissionUtils
                    .permission(
                        StringDecoder.decode("")
                    )
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            dismissHintDialog()
                            callback.onGranted()
                        }

                        override fun onDenied() {
                            dismissHintDialog()
                            increaseCameraRequestCount()
                            // The counter was just incremented, so it is at least 1. Only a second
                            // or later denial escalates, whatever requestThreshold is.
                            when (getCameraRequestCount()) {

                                0, 1 -> callback.onDenied()
                                else -> showRequestDialogImpl(activity, StringDecoder.decode(""), StringDecoder.decode(""), RequestCode.cameraCode, callback)

                            }
                        }
                    })
                    .request()
            }
        }
    }

    /**
     * Holds the activity weakly, and that activity must still be reachable when an escalating
     * denial arrives.
     */
    private class StorageCallback(
        private val callback: PermissionCallback,
        activity: Activity,
        title: String,
        info: String
    ) : PermissionUtils.SimpleCallback {
        private val context = WeakReference(activity)
        private val title = title
        private val info = info

        override fun onGranted() {
            dismissHintDialog()
            callback.onGranted()
        }

        override fun onDenied() {
            dismissHintDialog()
            increaseRequestCount()
            when (getRequestCount()) {

                0, 1 -> callback.onDenied()
                else -> showRequestDialogImpl(context.get()!!, title, info, RequestCode.storageCode, callback)

            }

        }
    }

    private fun showRequestDialogImpl(
        activity: Activity,
        title: String,
        info: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        val dialog = RequestPermissionDialog.Launcher
        dialog.show(activity, title, info, RequestDialogCallback(activity, requestCode, callback))
    }

    /**
     * Maps confirm to true, which opens the settings page with the stored request code; cancel
     * does nothing further.
     */
    private class RequestDialogCallback(activity: Activity, requestCode: Int, callback: PermissionCallback) : (Boolean) -> Unit,
        RequestPermissionDialog.Callback {

        private val callback = callback
        private val activity = activity
        private val requestCode = requestCode

        override fun onConfirm() = invoke(true)

        override fun onCancel() = invoke(false)

        override fun invoke(p1: Boolean) {
            if (p1) {
                openAppSettingsForResult(activity, requestCode)
            }
        }
    }

    /**
     * Shows Before2RequestPermissionDialog and forwards its Boolean result to callback.
     */
    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        info: String,
        callback: (Boolean) -> Unit
    ) {
        // 条件不满足时不展示说明弹窗，直接继续申请
        if (!UserManager.isSdkReady()) {
            callback.invoke(true)
            return
        }

        XPopup
            .Builder(activity)
            .asCustom(Before2RequestPermissionDialog(activity, title, info, { callback.invoke(it) }))
            .show()
    }

    /**
     * Dismisses any earlier hint dialog so only one is on screen. Zero duration with no animation
     * makes the new one appear immediately.
     */
    private fun showHintDialog(context: Context, info: String) {
        if (hintDialogRef?.get() != null) {
            hintDialogRef?.get()?.dismiss()
        }
        hintDialogRef= WeakReference(PermissionHintDialog(context, info))
        XPopup
            .Builder(context)
            .animationDuration(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    /**
     * Does nothing when no hint dialog exists or it was collected. The reference itself is left in
     * place.
     */
    private fun dismissHintDialog() {
        if (hintDialogRef?.get() != null) {
            hintDialogRef?.get()?.dismiss()
        }
    }

    /**
     * Read, add one, write back to SPUtils' default store, so counts persist across launches.
     */
    fun increaseRequestCount() {
        val count = getRequestCount() + 1
        SPUtils.getInstance().put(requestCountKey, count)
    }

    /**
     * Returns 0 until the first denial is recorded.
     */
    fun getRequestCount(): Int {
        return SPUtils.getInstance().getInt(requestCountKey, 0)
    }

    fun increaseCameraRequestCount() {
        val count = getCameraRequestCount() + 1
        SPUtils.getInstance().put(cameraRequestCountKey, count)
    }

    fun getCameraRequestCount(): Int {
        return SPUtils.getInstance().getInt(cameraRequestCountKey, 0)
    }

    /**
     * Builds the intent from a decoded action and a Uri of a decoded scheme plus this package
     * name. Exceptions are printed and swallowed, so the caller learns nothing of a failed launch.
     */
    fun openAppSettingsForResult(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(StringDecoder.decode(""))
            intent.data = Uri.fromParts(
                StringDecoder.decode(""),
                activity.packageName,
                null)
            activity.startActivityForResult(intent, requestCode)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * onDenied fires only for a denial that doesn't escalate. An escalation, confirmed or
     * cancelled, calls neither method from this object.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }


}
