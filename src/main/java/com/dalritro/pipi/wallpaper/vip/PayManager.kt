/*
 * Runs a VIP purchase as a chain of callbacks. pay turns the chosen VipPayment into an SDK product
 * and starts the payment. A paid order goes to checkPayResult, which asks for the order status and
 * then reloads the user info to see whether VIP is now on. Every stage ends in a success or
 * failure dialog that reports to payment.listener only when it closes. The failure dialog's
 * confirm calls pay again with the same payment. isEnabled is cleared while the SDK payment runs,
 * so a second tap returns early.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.bean.BeanType
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import com.lxj.xpopup.XPopup
import com.talratra.guang.base.services.function.FunctionInnerBuy
import kotlin.math.roundToInt
import unnamed.AppConfig
import unnamed.PayResultCallback
import unnamed.UserManager
import unnamed.VipPayment

/**
 * VIP purchase on the SDK's purchase service (AppConfig.getInnerBuyFunction): the products, paying one by
 * WeChat or Alipay, and the check of the payment against the server's user state.
 */
object PayManager {

    /** Same as UserManager.isVip: the server's user state. */
    fun isVip(): Boolean = UserManager.isVip()

    /** The auto-renewing products come first, except in the reduced (SDK-ready) mode, which leaves them out. */
    fun isPriorityEnabled(): Boolean = !UserManager.isSdkReady()

    /**
     * Priority products are the ones flagged isPay4Second.
     */
    fun isPriorityProduct(product: VipProductBean): Boolean = product.isPay4Second

    /** Hands the VIP products to [onResult]: none when the service is not there or the request fails. */
    fun fetchProducts(onResult: (ArrayList<VipProductBean>) -> Unit) {
        // Without the purchase service the callback still fires, with an empty list, so callers
        // need no separate case for a missing service.
        val innerBuy = AppConfig.getInnerBuyFunction() ?: return onResult(ArrayList())
        // The records are turned into text and parsed by Gson as a list of VipProductBean; a null
        // parse also becomes an empty list.
        innerBuy.queryAllRecords({ records ->
            onResult(GsonUtils.fromJson(records.toString(), GsonUtils.getListType(VipProductBean::class.java)) ?: ArrayList())
        }, { onResult(ArrayList()) })
    }

    /**
     * Pays for [payment]'s product. A paid order is checked at once (and again by its PayViewHelper when the
     * screen comes back); the result goes to the listener through the success or failure dialog.
     */
    fun pay(payment: VipPayment) {
        // A payment that is already running is ignored, so repeated taps start only one order.
        if (!payment.isEnabled) return
        // A missing purchase service counts as an order that could not be made and shows the
        // failure dialog.
        val innerBuy = AppConfig.getInnerBuyFunction() ?: return fail(payment, PayFailScene.CREATE_ORDER)
        // Cleared before the SDK is called and set again in both SDK callbacks.
        payment.isEnabled = false
        val product = FunctionInnerBuy.ProductInfo().apply {
            productId = payment.vipProductBean.showGoodsId
            // showAmount is decimal text and the price goes out ×100 as a whole number: "19.90"
            // gives 1990; roundToInt rather than a cast keeps a product a hair under a whole
            // number from losing a unit, and text that is not a number gives 0.
            price = ((payment.vipProductBean.showAmount?.toDoubleOrNull() ?: 0.0) * 100).roundToInt()
            // The payload carries the material's bean type (NONE when there is no material) and
            // the orderId the payment held before this order; the new order number is stored only
            // in the success callback.
            extra = VipPayment.buildJsonPayload(payment.baseBean?.beanType ?: BeanType.NONE, payment.orderId)
        }
        // payType.code chooses the pay app; the first lambda runs when the SDK reports the order
        // paid, the second when it does not.
        innerBuy.startPay(payment.activity, payment.payType.code, product, { order ->
            payment.isEnabled = true
            // A null order number is stored as empty.
            payment.orderId = order.orderNo ?: ""
            val task = CheckTask(payment, order)
            // The helper keeps the task so the check can run again when the screen returns,
            // besides the check started here.
            payment.payViewHelper?.attachTask(task)
            checkPayResult(payment.activity, task, object : PayResultCallback<Int> {
                override fun onSuccess(code: Int) {
                    // Only 200 means VIP is on; 0 (paid but the user is not VIP yet) ends in the
                    // failure dialog at the check stage.
                    if (code == 200) payment.payViewHelper?.successCallback?.onSuccess() else fail(payment, PayFailScene.CHECK)
                }

                // A failed status request or user-info request also ends at the check stage.
                override fun onFailure(code: Int) = fail(payment, PayFailScene.CHECK)
            })
        }, {
            // Re-enabled before the dialog, so its retry can pass the isEnabled guard in pay.
            payment.isEnabled = true
            fail(payment, PayFailScene.PAY)
        })
    }

    /**
     * Asks the server about [task]'s order, then for the user's state: 200 when the user is VIP now (the
     * success dialog shows), 0 when not; [callback] gets the error code when a request fails.
     */
    fun checkPayResult(activity: Activity, task: CheckTask, callback: PayResultCallback<Int>) {
        // Without the purchase service the check fails with -1.
        val innerBuy = AppConfig.getInnerBuyFunction() ?: return callback.onFailure(-1)
        // The order-status answer itself is not read: any success moves on to the user info, and
        // only the user's VIP state decides the result.
        innerBuy.queryOrderStatus(task.orderResult.orderNo, {
            // stored is the result of the fetch; only 1 together with isVip counts as a success.
            UserManager.fetchUserInfo { stored ->
                if (stored == 1 && UserManager.isVip()) {
                    // The success dialog appears before the callback hears 200, whoever started
                    // the check.
                    showSuccess(activity, task.payTask)
                    callback.onSuccess(200)
                } else {
                    callback.onSuccess(0)
                }
            }
        }, { callback.onFailure(it.code) })
    }

    private fun showSuccess(activity: Activity, payment: VipPayment) {
        // The listener's onSuccess fires when the dialog closes, not when the payment is
        // confirmed.
        XPopup.Builder(activity).asCustom(PaySuccessfulDialog(payment, object : PaySuccessfulDialog.DismissCallback {
            override fun close() {
                payment.listener?.onSuccess()
            }
        })).show()
    }

    /** The failure dialog: its retain button pays again, closing it tells the listener. */
    private fun fail(payment: VipPayment, scene: PayFailScene) {
        // scene is captured so the listener learns the failed stage when the dialog is closed.
        XPopup.Builder(payment.activity).asCustom(PayFailedDialog(payment, object : PayFailedDialog.Callback2 {
            override fun close() {
                payment.listener?.onFail(scene)
            }

            // The retry reuses the same VipPayment, so any orderId it kept goes into the next
            // product's payload.
            override fun onConfirm() = pay(payment)
        })).show()
    }
}
