/*
 * A centered confirmation popup that must be accepted before payment goes ahead. The companion
 * show() builds a new instance on the given activity through XPopup and hands it the callback. The
 * cancel button records a tracking event and closes the popup. The agree button records an event,
 * closes the popup and then runs agreeCallback. Two further text views each send a message through
 * MessageDispatcher, built from decoded fragments around a value read from UserManager. Detaching
 * from the window records one more event.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker3
import unnamed.MessageDispatcher
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 再次确认支付
 */
class MakeSureAgree4PayDialog(context: Context, pt: () -> Unit) : BaseCenterPopupView(context) {

    /**
     * This is a var, so it can be replaced after construction. It runs only from the agree button,
     * never on cancel or when the popup closes any other way.
     */
    var agreeCallback: () -> Unit = pt

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_sure_agree_for_pay_dialog
    }

    override fun getMaxWidth(): Int {
        // The width is capped at the screen width minus 64dp, which leaves 32dp on each side. For
        // example, a 1080px screen at density 3 gives 1080 - 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        initViews()
        initClickListeners()
    }

    private fun initViews() {

    }

    private fun initClickListeners() {
        // Cancel only tracks and dismisses. agreeCallback is not called on this path.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    )
            )
            dismiss()
        }

        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            EventTracker3.track(
                    StringDecoder.decode(""),
                    EventTracker3.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    )
            )
            // The popup is asked to close before the callback runs. The callback is tied to this
            // click, not to the dismissal.
            dismiss()
            agreeCallback()
        }

        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener {
            val webTr = StringDecoder.decode("")
            // The value from getLocalizedHint() is placed between decoded fragments, together with
            // webTr, to form the dispatched message.
            val protocolUrl = UserManager.getLocalizedHint()
            MessageDispatcher.dispatchMessage(context,
                    StringDecoder.decode("") + protocolUrl + StringDecoder.decode("") + webTr + StringDecoder.decode("")
            )
        }

        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener {
            val webTr = StringDecoder.decode("")
            // This builds the message the same way as tvAgreeVip, but uses getLocalizedTitle() in
            // place of getLocalizedHint().
            val autoPayUrl = UserManager.getLocalizedTitle()
            MessageDispatcher.dispatchMessage(context,
                    StringDecoder.decode("") + autoPayUrl + StringDecoder.decode("") + webTr + StringDecoder.decode("")
            )
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This runs on every detach, whichever button closed the popup. Cancel and agree therefore
        // each produce two tracking events.
        EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        position = StringDecoder.decode("")
                )
        )
    }

    companion object {
        fun show(
                activity: Activity,
                pt: () -> Unit
        ) {
            XPopup.Builder(activity).asCustom(
                    MakeSureAgree4PayDialog(activity, pt)
            ).show()
        }
    }
}
