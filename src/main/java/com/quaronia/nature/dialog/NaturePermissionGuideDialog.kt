/*
 * Popup that asks the user to grant permissions in the app's system settings, with cancel and
 * open-settings buttons. It is built only through the companion show functions. It observes the
 * activity lifecycle from onViewCreated until dismiss. Cancel reports false at once. After the
 * settings button is tapped, the next ON_RESUME checks the permissions, reports the result to the
 * callback, shows a toast and dismisses.
 */
package com.quaronia.nature.dialog

import android.Manifest
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.quaronia.nature.R
import com.quaronia.nature.databinding.NatureDialogPermissionGuideBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.BooleanCallback
import unnamed.PermissionChecker

class NaturePermissionGuideDialog private constructor(
    val activity: FragmentActivity,
    var callback: BooleanCallback<Boolean, Unit>? = null,
) : BasePopupWindow(activity), LifecycleEventObserver {

    private var permissions: List<String> = emptyList()
    private var description: String = ""
    private lateinit var binding: NatureDialogPermissionGuideBinding

    init {
        // inflate the guide layout and set it as the popup content
        setContentView(createPopupById(R.layout.nature_dialog_permission_guide))
        // Touching outside does not close it, so it ends only through cancel or the resume check
        // after settings.
        setOutSideDismiss(false)
    }

    companion object {

        /**
         * 申请权限弹框
         */
        fun show(activity: FragmentActivity, waitForGrantingList: List<String>, description: String) {
            // No callback is set here, so the outcome is shown only as a toast.
            val dialog = NaturePermissionGuideDialog(activity)
            dialog.permissions = waitForGrantingList
            dialog.description = description
            dialog.showPopupWindow()
        }


        /**
         * 申请权限弹框
         */
        fun showWithCallback(
            activity: FragmentActivity,
            waitForGrantingList: List<String>,
            callback: BooleanCallback<Boolean, Unit>? = null,
            description: String? = null
        ) {
            val dialog = NaturePermissionGuideDialog(activity)
            dialog.permissions = waitForGrantingList
            dialog.callback = callback
            // A null or empty description leaves the field empty, and showPopupWindow then keeps
            // the layout's own text.
            if (!description.isNullOrEmpty()) {
                dialog.description = description
            }
            dialog.showPopupWindow()
        }
    }

    private fun onCancelClick(view: View) {
        callback?.invoke(false)
        this.dismiss()
    }

    /**
     * The popup stays open here; the flag makes the next resume run the permission check.
     */
    private fun onOpenSettingsClick(view: View) {
        PermissionUtils.launchAppDetailsSettings()
        settingClicked = true
    }

    // binds the views once the popup content view exists
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Removed again in dismiss, so onStateChanged stops firing once the popup is closed.
        activity.lifecycle.addObserver(this)
        binding = NatureDialogPermissionGuideBinding.bind(contentView)

        binding.cancelButton.setOnClickListener(this::onCancelClick)
        binding.openSettingsButton.setOnClickListener(this::onOpenSettingsClick)
    }

    // shows the popup, then fills in the description and the HUAWEI hint
    override fun showPopupWindow() {
        // binding is assigned in onViewCreated, so it must have run by this point, or the lateinit
        // read below throws.
        super.showPopupWindow()
        if (description.isNotEmpty()) {
            binding.descriptionText.text = description
        }

        // Exact, case-sensitive match on the manufacturer string.
        if (Build.MANUFACTURER == "HUAWEI") {
            binding.huaweiTip.visibility = View.VISIBLE
        }
    }

    // dismisses the popup and stops observing the activity lifecycle
    override fun dismiss() {
        activity.lifecycle.removeObserver(this)
        super.dismiss()
    }

    private var settingClicked = false

    /**
     * Only ON_RESUME acts, and only after the settings button was tapped.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (settingClicked) {
                    var msg = "开启权限成功！快来体验功能吧!"
                    // WRITE_SETTINGS is not a runtime permission, so it is checked with
                    // Settings.System.canWrite rather than with the other permissions.
                    if (permissions.contains(Manifest.permission.WRITE_SETTINGS)) {
                        if (Settings.System.canWrite(Utils.getApp())) {
                            callback?.invoke(true)
                        } else {
                            callback?.invoke(false)
                            msg = "权限设置失败"
                        }
                    } else {
                        val granted = PermissionChecker.allGranted(permissions)
                        when (granted) {
                            true -> {
                                callback?.invoke(true)
                            }

                            false -> {
                                callback?.invoke(false)
                                // The message names the first denied permission in the list.
                                msg =
                                    "权限设置失败，请重新设置开启${PermissionChecker.displayName(PermissionChecker.firstDenied(permissions))}权限"
                            }
                        }
                    }
                    // The toast and dismiss run for both success and failure.
                    ToastUtils.showShort(msg)
                    dismiss()
                }
            }

            else -> return
        }
    }
}
