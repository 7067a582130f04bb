/*
 * A centred popup asks why the user disliked a result, shows options from
 * SpecialEffectsModuleHelper as radio buttons, and sends a tracking event when it is shown, when
 * an option is picked, on submit, on close and on a link click. All events go through
 * reportFeedback, which does nothing when MakeResultAct has no result data or its material is not
 * a MaterialBean. Options are filled in after onCreate through a posted task. Every dismissal ends
 * in onDismiss, which calls er with true.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AppReportUtils
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback
import unnamed.SceneMapper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class CustomerFeedbackDispleasureDialog(
    context: Context,
    var scene: FunctionScene,
    private val er: ResultCallback<Boolean>
) : BaseCenterPopupView(
    context
) {
    companion object {
        // 显示
        fun show(
            context: Context,
            scene: FunctionScene,
            er: ResultCallback<Boolean>
        ) {
            // Back press and outside touches are turned off, so in this code the dialog closes
            // only through a submit with a choice or the close icon.
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CustomerFeedbackDispleasureDialog(context, scene, er))
                .show()
        }
    }

    override fun onShow() {
        super.onShow()
        // The display event has an empty button name and passes type explicitly instead of using
        // the default.
        reportFeedback("", StringDecoder.decode(""))
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_customer_feedback_displeasure

    // 初始化View
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // Submitting with no option checked only shows a toast and keeps the dialog open.
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId != View.NO_ID) {
                // 提交反馈
                val selectElement = findViewById<RadioGroup>(R.id.radioGroup)
                    .findViewById<RadioButton>(findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
                // The checked button's visible label becomes the description, so the report
                // carries the option text, not an id.
                reportFeedback(StringDecoder.decode(""), desc = selectElement.text.toString())

                ToastUtils.showShort(StringDecoder.decode(""))
                dismiss()
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // 取消
            reportFeedback(StringDecoder.decode(""))
            dismiss()
        }
        // 监听选项，上报
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId != View.NO_ID) {
                // 有值选中了
                val selectElement = findViewById<RadioGroup>(R.id.radioGroup)
                    .findViewById<RadioButton>(findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
                // This runs on every change, so picking two options before submitting sends two
                // selection events plus one submit event.
                reportFeedback(StringDecoder.decode(""), desc = selectElement.text.toString())
            }
        }
        // 设置文字样式
        SpanUtils.with(findViewById(R.id.tvMore))
            .append(StringDecoder.decode(""))
            .setClickSpan(Color.parseColor(StringDecoder.decode("")), true) {
                reportFeedback(StringDecoder.decode(""))
                // The link reports and sends base info but does not dismiss the dialog.
                AppReportUtils.reportBaseInfo(context)
            }
            .create()

        // Posting queues the load on the group's message queue, so it runs after onCreate has
        // returned.
        findViewById<RadioGroup>(R.id.radioGroup).post {
            // 加载反馈
            loadFeedbackOptions()
        }
    }

    private fun loadFeedbackOptions() {
        val options = SpecialEffectsModuleHelper.getFeedbackOptions()
        // Old children are cleared so a repeated load does not duplicate options; with an empty
        // list the group stays empty and submit can only show the toast.
        findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
        options.forEach {
            addOptionButton(it)
        }
    }

    // 添加选项
    private fun addOptionButton(label: String) {
        // Passing the group with attachToRoot false gives the view its layout params without
        // adding it; the add happens below.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_customer_feedback_displeasure_radiobutton, findViewById<RadioGroup>(R.id.radioGroup), false)
        // If the inflated root is not a RadioButton, it is still added but gets no label.
        val radioButton = view as? RadioButton
        radioButton?.text = label
        findViewById<RadioGroup>(R.id.radioGroup).addView(view)
    }

    // 退出回调
    override fun onDismiss() {
        super.onDismiss()
        // The result is true whether the user submitted or closed, so the caller cannot tell
        // which.
        er.call(true)
    }

    // 上报反馈
    private fun reportFeedback(buttonName: String, type: String = StringDecoder.decode(""), desc: String = "") {
        // A missing result model skips the event silently.
        val model = MakeResultAct.getMakeResultData() ?: return
        val mModel = model.material
        if (mModel !is MaterialBean) {
            return
        }
        // 上报
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.createEventInfo(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                buttonName,
                type,
                model.category,
                materialId = mModel.videoNo ?: "",
                sceneName = SceneMapper.getSceneName(scene),
                description = desc,
                materialName = mModel.name ?: ""
            )
        )
    }
}
