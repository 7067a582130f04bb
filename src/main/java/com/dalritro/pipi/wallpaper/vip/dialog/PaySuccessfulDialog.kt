/*
 * Shows a centered popup after a VIP payment, capped at the screen width minus 64dp. It reports an
 * analytics event when shown and again when the finish text or the close icon is tapped, and both
 * taps then dismiss it. The event fields come from the VipPayment passed in. Nullable baseBean
 * fields and goods names fall back to empty strings. Closing goes through onDismiss, which tells
 * the DismissCallback, and views can be fetched through a small per-id cache.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.view.View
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

class PaySuccessfulDialog
    (var payTask: VipPayment, var callback: DismissCallback) : BaseCenterPopupView(
    payTask.activity
) {
    // Lets the owner react when the popup goes away, whichever button or base behaviour closed it.
    interface DismissCallback {
        /** 弹窗关闭  */
        fun close()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs after the base dismissal handling, so the owner is notified once the popup itself
        // is done, including after both button handlers below call dismiss().
        callback.close()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_successful
    }

    override fun getMaxWidth(): Int {
        // Example: on a 1080px-wide screen at density 3, dp2px(64f) is 192, so the popup is at
        // most 888px wide.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        // The event is reported before dismiss(), so it reads payTask's channel and status while
        // the popup is still open. extName becomes an empty string when baseBean is null.
        findViewById<TextView>(R.id.tvFinish).setOnClickListener(View.OnClickListener { view: View? ->
            EventTracker3.report(
                StringDecoder.decode(""),
                EventTracker3.buildEvent(
                    currentPage = StringDecoder.decode(""),
                    position = StringDecoder.decode(""),
                    buttonName = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    content = payTask.payChannel,
                    extName = payTask.baseBean?.extName ?: "",
                    payStatus = payTask.payStatus,
                )
            )
            dismiss()
        })
        // The close icon uses the same report-then-dismiss sequence as the finish button.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener(View.OnClickListener { view: View? ->
            EventTracker3.report(
                StringDecoder.decode(""),
                EventTracker3.buildEvent(
                    currentPage = StringDecoder.decode(""),
                    position = StringDecoder.decode(""),
                    buttonName = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    content = payTask.payChannel,
                    extName = payTask.baseBean?.extName ?: "",
                    payStatus = payTask.payStatus,
                )
            )
            dismiss()
        })
    }

    override fun onShow() {
        super.onShow()
        // The show event also carries the user type, execId, pay type description and goods name,
        // each defaulting to an empty string when its source is null.
        EventTracker3.report(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                currentPage = StringDecoder.decode(""),
                position = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                vipType = UserManager.currentUserType().code,
                execId = payTask.baseBean?.execId ?: "",
                content = payTask.payChannel,
                payType = payTask.payType.des,
                extName = payTask.baseBean?.extName ?: "",
                goodsName = payTask.vipProductBean.showGoodsName ?: "",
                payStatus = payTask.payStatus,
            )
        )
    }

    // Keyed by view id. Null results are never stored, so an id with no view is searched again on
    // every call.
    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    // After this, the next findCachedView call walks the view tree again for each id.
    fun clearCachedViews() {
        viewCache.clear()
    }

    fun findCachedView(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = this.findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }
}
