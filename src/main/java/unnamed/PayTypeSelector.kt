/*
 * bind wires two click targets to select, which records the type and tells the listener;
 * setAvailable only toggles visibility.
 */
package unnamed

import android.view.View
import com.brimelor.wallpaper.base.enum_class.PayType

/** The WeChat / Alipay choice of the VIP dialog: one of two views is the current pay type. */
class PayTypeSelector {

    interface PayTypeListener {
        fun onPayTypeChanged(type: PayType)
    }

    /**
     * Stays NONE until a view is clicked or select is called.
     */
    var currentPayType: PayType = PayType.NONE
        private set

    private var wxView: View? = null
    private var aliView: View? = null
    private var listener: PayTypeListener? = null

    fun bind(wxView: View, aliView: View, listener: PayTypeListener) {
        this.wxView = wxView
        this.aliView = aliView
        this.listener = listener
        wxView.setOnClickListener { select(PayType.WX) }
        aliView.setOnClickListener { select(PayType.ALI) }
    }

    /** Shows only the pay types that have products. */
    fun setAvailable(wxAvailable: Boolean, aliAvailable: Boolean) {
        // Before bind both views are null and this does nothing; the current type is left
        // unchanged either way.
        wxView?.visibility = if (wxAvailable) View.VISIBLE else View.GONE
        aliView?.visibility = if (aliAvailable) View.VISIBLE else View.GONE
    }

    fun select(type: PayType) {
        currentPayType = type
        // Fires on every call, even when the type is unchanged.
        listener?.onPayTypeChanged(type)
    }
}
