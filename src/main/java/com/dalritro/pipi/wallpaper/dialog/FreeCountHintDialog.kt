/*
 * Shows a full-screen hint popup through the companion show(), which hands a new instance to an
 * XPopup builder for the given activity. The close icon and the confirm area each record a
 * tracking event and then dismiss. onDismiss records one more event, so each tap yields two
 * events.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class FreeCountHintDialog(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {

    companion object {
        /**
         * Callers use this instead of building the popup and XPopup builder themselves.
         */
        fun show(mActivity: Activity) {
            XPopup.Builder(mActivity).asCustom(FreeCountHintDialog(mActivity)).show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_count_hint
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs after any dismissal; only two positional arguments plus value are passed, so other
        // buildParams parameters keep their defaults.
        EventTracker3.track(StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                value = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener() {
            // Tracked before dismiss, so this event comes ahead of the one from onDismiss.
            EventTracker3.track(StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener() {
            EventTracker3.track(StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()
        }
    }
}
