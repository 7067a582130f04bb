/*
 * Shows a centred popup after a save that lets the user rate the result as satisfied or
 * dissatisfied, or close it. Each path sends a tracking event through trackFeedback, then calls
 * one callback and dismisses. A rating goes to feedbackCallback. Closing goes to confirmCallback
 * with true. trackFeedback reads the current make-result data from MakeResultAct, so events carry
 * that material's number, name and category together with the scene given to the constructor.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_save_success_customer_feedback.view.*
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback
import unnamed.SceneMapper
import unnamed.StringDecoder

/**
 * 保存成功-客户反馈弹窗
 *
 * @param showSuccessIcon 是否显示成功图标（true=显示，false=隐藏）
 * @param scene 场景
 * @param feedbackCallback 反馈回调（true=满意，false=不满意）
 * @param confirmCallback 隐藏反馈的回调
 */
@SuppressLint("ViewConstructor")
class SaveSuccessCustomerFeedbackDialog(
    context: Context,
    private val showSuccessIcon: Boolean,
    private val scene: FunctionScene,
    private val feedbackCallback: ResultCallback<Boolean>,
    private val confirmCallback: ResultCallback<Boolean>
) : BaseCenterPopupView(context) {

    companion object {
        /**
         * 展示保存成功-客户反馈弹窗
         *
         * @param context 宿主Context
         * @param showSuccessIcon 是否显示成功图标
         * @param scene 场景
         * @param feedbackCallback 反馈回调（true=满意，false=不满意）
         * @param confirmCallback 隐藏反馈的回调
         */
        fun show(
            context: Context,
            showSuccessIcon: Boolean,
            scene: FunctionScene,
            feedbackCallback: ResultCallback<Boolean>,
            confirmCallback: ResultCallback<Boolean>
        ) {
            // XPopup's own outside-touch and back-press dismissal is turned off, so the popup is
            // meant to close through this class's handlers, which track and call a callback first.
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    SaveSuccessCustomerFeedbackDialog(
                        context,
                        showSuccessIcon,
                        scene,
                        feedbackCallback,
                        confirmCallback
                    )
                )
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success_customer_feedback
    }

    override fun onCreate() {
        super.onCreate()

        // 关闭
        ivClose.setOnClickListener { onBackPressed() }

        // 不满意
        clDispleasure.setOnClickListener { _ ->
            trackFeedback(StringDecoder.decode(""))
            // The icons are swapped before dismiss, so the chosen face stays highlighted while the
            // popup animates out.
            ivSatisfy.setImageResource(R.mipmap.ic_feedback_unselect)
            ivDispleasure.setImageResource(R.mipmap.ic_feedback_select)
            // The callback fires before dismiss is requested, so the caller learns the rating even
            // while the dismissal is still in progress.
            feedbackCallback.call(false)
            dismiss()
        }

        // 满意
        clSatisfy.setOnClickListener { _ ->
            trackFeedback(StringDecoder.decode(""))
            ivSatisfy.setImageResource(R.mipmap.ic_feedback_select)
            ivDispleasure.setImageResource(R.mipmap.ic_feedback_unselect)
            feedbackCallback.call(true)
            dismiss()
        }

        // 设置是否显示成功图标
        ivSuccess.visibility = if (showSuccessIcon) View.VISIBLE else View.GONE
    }

    override fun onShow() {
        super.onShow()

        // This exposure event passes a decoded event name, and an output type picked by
        // showSuccessIcon, in place of the defaults.
        trackFeedback(
            "",
            StringDecoder.decode(""),
            StringDecoder.decode(if (showSuccessIcon) "" else "")
        )
    }

    override fun onBackPressed(): Boolean {
        trackFeedback(StringDecoder.decode(""))
        // Closing reports through confirmCallback, never feedbackCallback, so the caller can tell
        // a dismissal apart from a rating.
        confirmCallback.call(true)
        dismiss()
        // Returning true marks the back press as handled here.
        return true
    }

    // 上报反馈埋点，无当前素材时不上报
    private fun trackFeedback(
        result: String,
        eventName: String = StringDecoder.decode(""),
        outputType: String = ""
    ) {
        val execVideoEntity = MakeResultAct.getMakeResultData() ?: return
        // The safe cast also skips tracking when the make-result data holds a material of any type
        // other than MaterialBean.
        val material = execVideoEntity.material as? MaterialBean ?: return
        val subTitle = execVideoEntity.category
        // A null videoNo or name falls back to an empty string, and sceneCode is mapped from the
        // constructor's scene.
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                result,
                eventName,
                subTitle,
                videoNo = material.videoNo ?: "",
                sceneCode = SceneMapper.getSceneCode(scene),
                itemName = material.name ?: "",
                outputType = outputType
            )
        )
    }
}
