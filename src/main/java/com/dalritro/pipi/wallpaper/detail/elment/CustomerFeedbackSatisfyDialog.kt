/*
 * Shows a centered feedback popup in which the user picks a reason for dissatisfaction, reports
 * each interaction to EventTracker3, and notifies a callback when it closes. show() builds the
 * popup with back press and outside taps disabled. onShow reports that the popup appeared, and
 * onCreate wires up submit, close, radio selection and a clickable text span. After layout, the
 * radio options are replaced with reasons from SpecialEffectsModuleHelper. Every dismissal passes
 * through onDismiss, which calls callback.call(true). Reporting does nothing unless MakeResultAct
 * holds result data whose material is a MaterialBean.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker3
import unnamed.AppReportUtils
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback
import unnamed.SceneMapper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class CustomerFeedbackSatisfyDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: ResultCallback<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_customer_feedback_satisfy

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // A checkedRadioButtonId of -1 means no option is selected, so submit only shows a
            // toast and the dialog stays open.
            if (findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return@setOnClickListener
            }
            // The reason is the text of the checked button, found by its id inside the group.
            val reason = findViewById<FlowRadioGroup>(R.id.radioGroup)
                .findViewById<RadioButton>(findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId).text.toString()
            reportCustomerFeedback(action = StringDecoder.decode(""), extra = reason)
            ToastUtils.showShort(StringDecoder.decode(""))
            // dismiss leads to onDismiss, which calls the callback with true whether the user
            // submitted or closed.
            dismiss()
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportCustomerFeedback(action = StringDecoder.decode(""))
            dismiss()
        }

        // This fires on every selection change, so each picked reason is reported before submit as
        // well. The -1 guard skips a cleared selection.
        findViewById<FlowRadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, _ ->
            if (findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                return@setOnCheckedChangeListener
            }
            val reason = findViewById<FlowRadioGroup>(R.id.radioGroup)
                .findViewById<RadioButton>(findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId).text.toString()
            reportCustomerFeedback(action = StringDecoder.decode(""), extra = reason)
        }

        // Turns tvMore into clickable text; a tap reports an event and then sends base info
        // through AppReportUtils.
        SpanUtils.with(findViewById<TextView>(R.id.tvMore))
            .append(StringDecoder.decode(""))
            .setClickSpan(Color.parseColor(StringDecoder.decode("")), true) {
                reportCustomerFeedback(action = StringDecoder.decode(""))
                AppReportUtils.reportBaseInfo(context)
            }
            .create()

        // 选项在布局完成后重新填充
        findViewById<FlowRadioGroup>(R.id.radioGroup).post {
            // post runs this once the group is attached, and removeAllViews drops whatever the
            // layout inflated, so only the helper's reasons remain as options.
            val reasons = SpecialEffectsModuleHelper.getUnsatisfiedReasons()
            findViewById<FlowRadioGroup>(R.id.radioGroup).removeAllViews()
            reasons.forEach {
                addRadioButton(it)
            }
        }


    }

    private fun addRadioButton(reason: String) {
        // The group is passed as parent so the layout params resolve, but attachToRoot is false so
        // addView attaches it exactly once. If the root is not a RadioButton, its text is left
        // unset but the view is still added.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_customer_feedback_satisfy_radiobutton,
            findViewById<FlowRadioGroup>(R.id.radioGroup),
            false
        )
        (view as? RadioButton)?.text = reason
        findViewById<FlowRadioGroup>(R.id.radioGroup).addView(view)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Always reports true, whichever button closed the dialog.
        callback.call(true)
    }

    override fun onShow() {
        super.onShow()
        reportCustomerFeedback(action = "", event = StringDecoder.decode(""))
    }

    /**
     * 事件上报
     */
    private fun reportCustomerFeedback(
        event: String = StringDecoder.decode(""),
        action: String,
        extra: String = ""
    ) {
        // Returns without reporting when there is no result data or its material is not a
        // MaterialBean.
        val resultData = MakeResultAct.getMakeResultData() ?: return
        val item = resultData.material as? MaterialBean ?: return
        // A null videoNo or name is sent as an empty string.
        EventTracker3.post(
            StringDecoder.decode(""),
            EventTracker3.copy(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = action,
                detail = event,
                olId = resultData.category,
                source = item.videoNo ?: "",
                scene = SceneMapper.getFunctionScene(scene),
                extra = extra,
                text = item.name ?: "",
            )
        )
    }

    companion object {
        /**
         * Back press and outside taps are disabled, so within this class only ivClose and tvSubmit
         * dismiss the popup.
         */
        fun show(context: Context, scene: FunctionScene, callback: ResultCallback<Boolean>) {
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CustomerFeedbackSatisfyDialog(context, scene, callback))
                .show()
        }
    }
}
