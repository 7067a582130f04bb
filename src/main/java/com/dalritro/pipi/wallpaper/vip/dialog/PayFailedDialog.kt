/*
 * A retention popup built around a VipPayment, which supplies both the hosting activity and the
 * payment details sent with tracking events. The result goes back through Callback2. The retain
 * button records an event, sets confirmed to 1 and dismisses. The close icon records a shorter
 * event and dismisses. onDismiss reads the flag to choose between onConfirm() and close().
 * Detaching from the window records a final event with the full payment details.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker3
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipPayment

/**
 * 挽留弹窗
 */
class PayFailedDialog(yb: VipPayment, callback: Callback2) : BaseCenterPopupView(yb.activity) {

    /**
     * These details are read each time an event is built, not captured once. Reassigning payTask
     * changes what later events report.
     */
    var payTask = yb
    var callback = callback

    // 1 when dismissed through the retain button
    private var confirmed = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_failed
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            // A null baseBean or a null showGoodsName is reported as an empty string, so the event
            // is still sent.
            EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            payTask.payType.des,
                            gender = UserManager.getGender().code,
                            execId = payTask.baseBean?.execId ?: "",
                            payChannel = payTask.payChannel,
                            extName = payTask.baseBean?.extName ?: "",
                            wallpaperName = payTask.vipProductBean.showGoodsName ?: "",
                            payStatus = payTask.payStatus,
                    )
            )
            // The flag must be set before dismiss() so that onDismiss sees it. If these two lines
            // were swapped, the retain path would report close() instead.
            this@PayFailedDialog.confirmed = 1
            dismiss()
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // This event has fewer fields than the retain event: it omits payType, gender, execId
            // and wallpaperName. confirmed stays 0, so this path ends in close().
            EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            payChannel = payTask.payChannel,
                            extName = payTask.baseBean?.extName ?: "",
                            payStatus = payTask.payStatus,
                    )
            )
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only the retain button sets the flag. Any other way the popup closes, including the
        // close icon, leads to close().
        if (confirmed == 1) {
            callback.onConfirm()
        } else {
            callback.close()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This runs on every detach, so both buttons produce two events each: the click event and
        // this one.
        EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        position = StringDecoder.decode(""),
                        payType = payTask.payType.des,
                        gender = UserManager.getGender().code,
                        execId = payTask.baseBean?.execId ?: "",
                        payChannel = payTask.payChannel,
                        extName = payTask.baseBean?.extName ?: "",
                        wallpaperName = payTask.vipProductBean.showGoodsName ?: "",
                        payStatus = payTask.payStatus,
                )
        )
    }

    /**
     * For each onDismiss call, exactly one of these methods is invoked. onConfirm follows the
     * retain button, and close covers every other dismissal.
     */
    interface Callback2 {
        fun close()
        fun onConfirm()
    }
}
