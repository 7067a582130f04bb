/*
 * onFail has an empty default, so a listener may implement onSuccess alone, which is what the
 * PaySuccessListener alias relies on; PayResultCallback uses one type for both codes.
 */
package unnamed

import com.dalritro.pipi.wallpaper.vip.PayFailScene

/** Result of a VIP purchase: paid, or where it failed. */
interface PayCallback2 {
    fun onSuccess()

    fun onFail(failScene: PayFailScene) {}
}

/** A listener that only waits for the purchase to succeed. */
typealias PaySuccessListener = PayCallback2

/** Result of a pay-state check: [onSuccess] with the state code (200 paid, 0 not paid), [onFailure] with the error code. */
interface PayResultCallback<T> {
    fun onSuccess(code: T)

    fun onFailure(code: T)
}
