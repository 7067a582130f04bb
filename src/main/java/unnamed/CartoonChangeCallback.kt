/*
 * Calls from a presenter to its screen: a list to show, a chosen item with its position, and an
 * error code. ExecCallback names this same interface, not a second one.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean

/** The cartoon screen as its presenter drives it. */
interface CartoonChangeCallback {
    fun showCartoonList(list: ArrayList<CartoonChangeBean>)

    /** [bean] at [position] is chosen; [isLocal] when it is the original photo. */
    fun onExecResult(bean: CartoonChangeBean, position: Int, isLocal: Boolean)

    fun onErrorCode(errorCode: Int)
}

/** The screen's side of the same callback. */
typealias ExecCallback = CartoonChangeCallback
