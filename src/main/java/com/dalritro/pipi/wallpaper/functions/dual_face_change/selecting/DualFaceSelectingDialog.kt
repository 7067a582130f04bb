/*
 * Bottom-anchored popup where the user picks images to pair with a material's faces. The static
 * show helper builds and displays it. onViewCreated wires the three buttons, fills the target view
 * from the material and links the library view to it. Confirming requires VIP status, then passes
 * the library's selections for keys 0 and 1 to DualFaceMakingActivity.start.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogDualFaceSelectingBinding
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import unnamed.DialogCallback
import unnamed.StringDecoder
import com.blankj.utilcode.util.ToastUtils
import unnamed.UserManager
import unnamed.VipCacheHelper

/**
 * 双人变脸：选择配对人物图片
 */
class DualFaceSelectingDialog(
    private val activity: Activity,
    private val material: MaterialBean
) : BasePopupWindow(activity) {

    // 使用 ViewBinding
    private val binding = DialogDualFaceSelectingBinding.inflate(LayoutInflater.from(activity))

    /**
     * Content and gravity are set at construction, so the bound views exist before onViewCreated
     * attaches listeners.
     */
    init {
        setContentView(binding.root)
        setPopupGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // 关闭按钮
        binding.closeButton.setOnClickListener { onCloseClick(it) }

        // 管理按钮
        binding.manageButton.setOnClickListener { onManageClick(it) }

        // 确认按钮
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }

        // 设置目标数据
        binding.targetBundleView.setFaceImages(material)

        // 初始化图片库视图
        setupLibraryView()
    }

    /**
     * Slides in from the bottom edge to match the bottom gravity; the dismiss animation mirrors it
     * downward.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onManageClick(view: View) {
        updateManageButton()
    }

    /**
     * Refreshes first so the emptiness check sees the current list; an empty list gets the finish
     * icon, otherwise the manage icon.
     */
    private fun updateManageButton() {
        binding.libraryView.refresh()

        val iconResId = if (binding.libraryView.isListEmpty()) {
            R.mipmap.ic_activity_dual_face_selecting_btn_manage_finish
        } else {
            R.mipmap.ic_activity_dual_face_selecting_btn_manage
        }
        binding.manageButton.setImageResource(iconResId)
    }

    private fun onConfirmClick(view: View) {
        confirmSelection()
    }

    private fun confirmSelection() {
        // Non-VIP users get the unlock dialog for the dual-face image scene and the selection
        // stops here; the success callback is empty, so nothing resumes afterwards.
        if (!UserManager.isVip()) {
            VipCacheHelper.showVipDialog(activity, VipViewCommon.VipViewConfig(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                FunctionScene.DUAL_FACE_IMG,
                null
            ), object : DialogCallback{
                override fun onSuccess() {
                }

            })
            return
        }
        // 收集两侧选中的图片，未选中的一侧用空图片占位
        val 结果 = java.util.ArrayList<LocalMedia>().apply {
            add(binding.libraryView.selectedMediaMap[0] ?: LocalMedia())
            add(binding.libraryView.selectedMediaMap[1] ?: LocalMedia())
        }
        var 未选中数量 = 0
        for (媒体 in 结果) {
            if (媒体.path.isNullOrEmpty()) {
                未选中数量 += 1
            }
        }
        // Refused only when both entries lack a path; if key 1 is unset, the count is 1 and the
        // call proceeds with a blank LocalMedia in that slot.
        if (未选中数量 > 1) {
            val 提示文案 = StringDecoder.decode("")
            ToastUtils.showShort(提示文案)
            return
        }
        DualFaceMakingActivity.start(activity, material, 结果)
    }

    private fun setupLibraryView() {
        // Runs after the target view was filled from the material, so the library is bound to a
        // populated target.
        binding.libraryView.bindTargetBundleView(binding.targetBundleView)
        binding.libraryView.attachActivity(activity)
    }

    companion object {
        /**
         * 显示对话框
         */
        fun show(activity: Activity, bean: MaterialBean) {
            DualFaceSelectingDialog(activity, bean).showPopupWindow()
        }
    }
}
