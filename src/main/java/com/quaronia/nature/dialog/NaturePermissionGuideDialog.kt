package com.quaronia.nature.dialog

import android.Manifest
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.quaronia.nature.R
import com.quaronia.nature.databinding.NatureDialogPermissionGuideBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.DescriptorFilter
import unnamed.PermissionChecker
import unnamed.SettingsOpener

class NaturePermissionGuideDialog private constructor(
    val activity: FragmentActivity,
    var callback: DescriptorFilter<Boolean, Unit>? = null,
) : BasePopupWindow(activity), LifecycleEventObserver {

    private var permissions: List<String> = emptyList()
    private var description: String = ""
    private lateinit var binding: NatureDialogPermissionGuideBinding

    init {
        // inflate the guide layout and set it as the popup content
        垜嚫嚫嚫嚫嚫曓(嚫渆曓垜渆垜嚫(R.layout.nature_dialog_permission_guide))
        嚫垜嚫曓渆嚫嚫曓垜(false)
    }

    companion object {

        /**
         * 申请权限弹框
         */
        fun show(activity: FragmentActivity, waitForGrantingList: List<String>, description: String) {
            val dialog = NaturePermissionGuideDialog(activity)
            dialog.permissions = waitForGrantingList
            dialog.description = description
            dialog.垜曓嚫渆渆渆渆()
        }


        /**
         * 申请权限弹框
         */
        fun showWithCallback(
            activity: FragmentActivity,
            waitForGrantingList: List<String>,
            callback: DescriptorFilter<Boolean, Unit>? = null,
            description: String? = null
        ) {
            val dialog = NaturePermissionGuideDialog(activity)
            dialog.permissions = waitForGrantingList
            dialog.callback = callback
            if (!description.isNullOrEmpty()) {
                dialog.description = description
            }
            dialog.垜曓嚫渆渆渆渆()
        }
    }

    private fun onCancelClick(view: View) {
        callback?.invoke(false)
        this.渆垜嚫曓嚫()
    }

    private fun onOpenSettingsClick(view: View) {
        SettingsOpener.openSettings(this.activity)
        settingClicked = true
    }

    // binds the views once the popup content view exists
    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)
        activity.lifecycle.addObserver(this)
        binding = NatureDialogPermissionGuideBinding.bind(contentView)

        binding.cancelButton.setOnClickListener(this::onCancelClick)
        binding.openSettingsButton.setOnClickListener(this::onOpenSettingsClick)
    }

    // shows the popup, then fills in the description and the HUAWEI hint
    override fun 垜曓嚫渆渆渆渆() {
        super.垜曓嚫渆渆渆渆()
        if (description.isNotEmpty()) {
            binding.descriptionText.text = description
        }

        if (Build.MANUFACTURER == "HUAWEI") {
            binding.huaweiTip.visibility = View.VISIBLE
        }
    }

    // dismisses the popup and stops observing the activity lifecycle
    override fun 渆垜嚫曓嚫() {
        activity.lifecycle.removeObserver(this)
        super.渆垜嚫曓嚫()
    }

    private var settingClicked = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (settingClicked) {
                    var msg = "开启权限成功！快来体验功能吧!"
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
                                msg =
                                    "权限设置失败，请重新设置开启${PermissionChecker.displayName(PermissionChecker.firstDenied(permissions))}权限"
                            }
                        }
                    }
                    ToastUtils.showShort(msg)
                    渆垜嚫曓嚫()
                }
            }

            else -> return
        }
    }
}
