package unnamed

import com.dalritro.pipi.wallpaper.vip.PayFailScene

/** The app's pay callbacks: told that a VIP payment went through, or where it failed. */
interface PayCallback2 : PaySuccessListener {
    fun onFail(failScene: PayFailScene)
}

/** Told that a VIP payment went through. */
fun interface PaySuccessListener {
    fun onSuccess()
}

/** Told the result code of a check of a payment (PayManager.checkPayResult), or of its failure. */
interface PayResultCallback<T> {
    fun onSuccess(code: T)

    fun onFailure(code: T)
}
