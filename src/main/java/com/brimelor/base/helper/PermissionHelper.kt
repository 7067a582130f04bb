/*
 * Runs a staged runtime-permission flow for storage and for camera, reporting the outcome through
 * PermissionCallback. Each request method first checks whether the permissions are already held,
 * then checks a persisted per-permission denial counter against requestLimit. Below the limit it
 * shows an optional pre-request dialog, a hint overlay and the system prompt, tracking events
 * along the way. At or above the limit it skips the prompt and shows a dialog that can open the
 * app settings page, whose result returns through the RequestCode values. The counters live in
 * SPUtils under the two key fields, so they survive restarts, and hintDialogRef is the one piece
 * of in-memory state shared by both flows.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import java.lang.ref.WeakReference
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager

object PermissionHelper {

    /* ---------------- 对外事件回调 ---------------- */
    interface PermissionCallback {
        /**
         * Called when the permissions are already held or the system prompt grants them; it is
         * never called after the settings page is opened.
         */
        fun onGranted()
        /**
         * Called when a denial stays below the limit, or when the settings dialog is cancelled.
         */
        fun onDenied()
    }

    /**
     * Only scene is read in this file; it is mapped through SceneMapper into sceneName and
     * sceneCode on every tracked event.
     */
    @Keep
    data class Params(
        val scene: FunctionScene,
        var fromPage: PageTag,
    )

    /* ---------------- 常量 ---------------- */
    @JvmField
    val rwDeniedCountKey: String = StringDecoder.decode("")
    @JvmField
    val cameraDeniedCountKey: String = StringDecoder.decode("")
    /**
     * Computed once when the object is initialised; on Vivo one recorded denial is enough to
     * bypass the system prompt on the next call, elsewhere two are needed.
     */
    private val requestLimit =
        if (RomUtils.isVivo()) 1 else 2

    /**
     * Held weakly so this process-wide object does not keep the last dialog, and the Context it
     * was built with, strongly reachable.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    /* ---------------- 基础工具 ---------------- */
    private fun showHintDialog(context: Context, message: String) {
        // 关闭旧 Dialog
        hintDialogRef?.get()?.dismiss()

        // The previous dialog is dismissed before this line, so at most one hint overlay is
        // tracked at a time, and the new one is stored before it is shown so dismissHintDialog can
        // reach it.
        hintDialogRef = WeakReference(PermissionHintDialog(context, message))
        XPopup.Builder(context)
            .popupWidth(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    /**
     * Does nothing if no hint was shown yet or the reference has already been cleared.
     */
    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    private fun showRequestPermissionDialog(
        activity: Activity,
        title: String,
        message: String,
        requestCode: Int,
        callback: PermissionCallback,
    ) {
        // The listener links the dialog's buttons to the flow: confirm opens the settings page
        // with requestCode, and cancel reports onDenied to callback.
        RequestPermissionDialog
            .Launcher
            .show(
                activity,
                title,
                message,
                RequestPermissionListener(
                    activity,
                    requestCode,
                    callback
                )
            )
    }

    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        content: String,
        callback: (Boolean) -> Unit,
    ) {

        // While isSdkReady reports false, the pre-request dialog is skipped and the continuation
        // runs at once with true, as if the user had agreed.
        if (!UserManager.isSdkReady()) {
            callback.invoke(true)
            return
        }

        XPopup.Builder(activity)
            .asCustom(
                Before2RequestPermissionDialog(
                    activity,
                    title,
                    content
                ) {
                    // Passes the dialog's Boolean answer through unchanged to the continuation.
                    callback.invoke(it)
                }
            )
            .show()
    }

    /* ---------------- 读写权限 ---------------- */
    fun requestStoragePermission(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback,
    ) {
        /* 1. 已授权 */
        if (PermissionUtils.isGranted(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        ) {
            // Fast path: it returns synchronously, with no dialog, no tracking and no counter
            // change.
            callback.onGranted()
            return
        }

        /* 2. 拒绝次数达到上限，直接显示权限引导弹窗 */
        if (getRwDeniedCount() >= requestLimit) {
            // The limit has been reached, so the system prompt is not shown again; the user is
            // sent towards the settings page instead.
            showRequestPermissionDialog(
                mActivity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCode.rwRequestCode,
                callback
            )
            // The return is required, or the pre-request dialog and system prompt would also run.
            return
        }

        // Everything after this point runs inside the continuation, so it may happen later on a
        // user tap rather than within this call.
        doBefore2RequestPermission(
            mActivity,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        ) {

            /* 3. 显示提示浮层再申请 */
            showHintDialog(mActivity, StringDecoder.decode(""));
            // The first of three tracked events for each prompt: one before the request, then one
            // on denial or one on grant, all tagged with the same scene data.
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.createEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    sceneName = SceneMapper.sceneName(params.scene),
                    sceneCode = SceneMapper.sceneCode(params.scene),
                )
            )
            // The callback must be attached before request() runs, or the result of the prompt
            // would not reach this flow.
            PermissionUtils.permission(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
                .callback(object : PermissionUtils.SimpleCallback {

                    // The hint overlay is dismissed first so it does not stay over the settings
                    // dialog that may follow.
                    override fun onDenied() {
                        dismissHintDialog()
                        // The counter is incremented before it is read below, so the when sees the
                        // updated total.
                        incrementRwDeniedCount()              // 计数 +1
                        EventTracker3.track(
                            StringDecoder.decode(""),
                            EventTracker3.createEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                sceneName = SceneMapper.sceneName(params.scene),
                                sceneCode = SceneMapper.sceneCode(params.scene),
                            )

                        )


                        // Example: the first denial takes the count from 0 to 1, so the caller
                        // gets onDenied. The second takes it from 1 to 2 and shows the settings
                        // dialog. Any later call then starts with 2 >= requestLimit and goes
                        // straight to that dialog.
                        when (getRwDeniedCount()) {
                            0, 1 -> callback.onDenied()
                            else -> {
                                showRequestPermissionDialog(
                                    mActivity,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    RequestCode.rwRequestCode,
                                    callback
                                )
                            }
                        }
                    }

                    // A grant does not reset the denial counter, so denials recorded earlier still
                    // count towards the limit on later calls.
                    override fun onGranted() {
                        EventTracker3.track(
                            StringDecoder.decode(""),
                            EventTracker3.createEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                sceneName = SceneMapper.sceneName(params.scene),
                                sceneCode = SceneMapper.sceneCode(params.scene),
                            )
                        )
                        dismissHintDialog()
                        // The overlay is dismissed before the caller is notified, so the caller
                        // can show its own UI without the hint still on top.
                        callback.onGranted()
                    }
                })
                .request()
        }
    }

    /* ---------------- 相机权限 ---------------- */
    fun requestCameraPermission(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback
    ) {
        // Same staged flow as requestStoragePermission, but for a single permission and with its
        // own counter and request code.
        if (PermissionUtils.isGranted((StringDecoder.decode("")))) {
            callback.onGranted(); return
        }

        // Uses the camera counter only, so storage denials never affect this check.
        if (getCameraDeniedCount() >= requestLimit) {
            showRequestPermissionDialog(
                mActivity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCode.cameraRequestCode,
                callback
            )
            return
        }

        /* 3. 显示提示浮层再申请 */
        doBefore2RequestPermission(
            mActivity,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        ) {
            showHintDialog(mActivity, StringDecoder.decode(""));

            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.createEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    sceneName = SceneMapper.sceneName(params.scene),
                    sceneCode = SceneMapper.sceneCode(params.scene),
                )
            )

            PermissionUtils.permission(StringDecoder.decode(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onDenied() {
                        dismissHintDialog()
                        // Incremented before the when below reads it, as in the storage flow.
                        incrementCameraDeniedCount()
                        EventTracker3.track(
                            StringDecoder.decode(""),
                            EventTracker3.createEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                sceneName = SceneMapper.sceneName(params.scene),
                                sceneCode = SceneMapper.sceneCode(params.scene),
                            )

                        )

                        // After the increment a count of 1 reports onDenied, and 2 or more shows
                        // the settings dialog.
                        when (getCameraDeniedCount()) {
                            0, 1 -> callback.onDenied()
                            else -> showRequestPermissionDialog(
                                mActivity,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                RequestCode.cameraRequestCode,
                                callback
                            )
                        }
                    }

                    override fun onGranted() {

                        EventTracker3.track(
                            StringDecoder.decode(""),
                            EventTracker3.createEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                sceneName = SceneMapper.sceneName(params.scene),
                                sceneCode = SceneMapper.sceneCode(params.scene),
                            )
                        )

                        dismissHintDialog()
                        // The overlay is dismissed before the caller is notified, as in the
                        // storage flow.
                        callback.onGranted()
                    }
                })
                .request()
        }
    }

    /* ---------------- 拒绝计数 ---------------- */
    fun incrementRwDeniedCount() {
        // Reads the stored value, which is 0 when absent, and writes it back plus one to
        // persistent preferences.
        SPUtils.getInstance().put(rwDeniedCountKey, getRwDeniedCount() + 1)
    }

    fun incrementCameraDeniedCount() {
        SPUtils.getInstance().put(cameraDeniedCountKey, getCameraDeniedCount() + 1)
    }

    /**
     * Returns 0 when the key has never been written.
     */
    fun getCameraDeniedCount() =
        SPUtils.getInstance().getInt(cameraDeniedCountKey, 0)

    fun getRwDeniedCount() =
        SPUtils.getInstance().getInt(rwDeniedCountKey, 0)

    /* ---------------- 页面跳转 ---------------- */
    // 以本应用包名构造 Uri 启动页面，结果按 requestCode 回传
    fun startPackageIntentForResult(activity: Activity, requestCode: Int) {
        // The result arrives in the activity's onActivityResult with requestCode; this object
        // receives nothing back itself.
        try {
            activity.startActivityForResult(
                Intent(StringDecoder.decode(""))
                    .setData(
                        Uri.fromParts(
                            StringDecoder.decode(""),
                            activity.packageName,
                            null
                        )
                    ),
                requestCode
            )
        } catch (e: Exception) {
            // On failure the exception is only printed, and no PermissionCallback method is
            // called, so the caller hears nothing.
            e.printStackTrace()
        }
    }

    /** Settings-dialog answer: confirming opens the app's settings page, cancelling leaves the permission denied. */
    private class RequestPermissionListener(
        private val activity: Activity,
        private val requestCode: Int,
        private val callback: PermissionCallback,
    ) : RequestPermissionDialog.Callback {
        /**
         * Confirming does not call the callback; whether permission was granted must be checked by
         * the activity when the result with this requestCode comes back.
         */
        override fun onConfirm() = startPackageIntentForResult(activity, requestCode)

        override fun onCancel() = callback.onDenied()
    }

    /**
     * These are mutable, so callers may change them before a flow starts; onActivityResult
     * handlers must compare against whatever value was in use when the settings page was opened.
     */
    object RequestCode {
        var rwRequestCode: Int = 0x10001
        var cameraRequestCode: Int = 0x10002
    }
}
