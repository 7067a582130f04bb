/*
 * Shows a bottom popup that asks the user to pick a gender and saves the pick through UserManager.
 * Callers open it with the companion show, which wraps a new instance in an XPopup builder. onShow
 * sends a tracking event and stores a boolean flag in SPUtils; isShown reads a boolean flag back
 * and returns false when none is stored. Tapping either image sends an event, swaps both images to
 * mark the choice, saves the gender, sets chosen to 1 and dismisses. onDismiss sends an extra
 * event only when nothing was picked, then calls closeCallback.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserManager

class GenderSelectDialog(
    activity: Activity,
    var closeCallback: () -> Unit
) : BaseBottomPopupView(activity) {

    companion object Helper {

        private val PREF_KEY = StringDecoder.decode("")

        /**
         * Builds a new dialog on each call, so gender and chosen start at UNKNOWN and 0 every time
         * it opens.
         */
        fun show(activity: Activity, closeCallback: () -> Unit) {
            XPopup.Builder(activity)
                .asCustom(GenderSelectDialog(activity, closeCallback))
                .show()
        }

        private fun saveFlag() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }

        /**
         * Returns false when no flag is stored under its key; onShow writes a flag through
         * saveFlag.
         */
        fun isShown(): Boolean {
            return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        }

    }

    private var gender: GenderEnum = GenderEnum.UNKNOWN
    /**
     * Stays 0 unless a gender image is tapped, which sets it to 1 before dismiss, so onDismiss can
     * tell a pick from any other close.
     */
    private var chosen = 0

    override fun getImplLayoutId(): Int = R.layout.dialog_gender_select

    override fun onDismiss() {
        super.onDismiss()
        // Only closes without a pick reach this event, because both gender taps set chosen before
        // calling dismiss().
        if (chosen == 0) {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.event(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
        }
        // Runs on every dismissal, whether a gender was picked or not.
        closeCallback()
    }

    override fun onShow() {
        super.onShow()
        // The flag is written when the dialog shows, not when a gender is picked, so the dialog
        // counts as shown even if the user closes it without choosing.
        saveFlag()
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.event(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgBoy).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.event(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    position = 0
                )
            )
            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_un_sel)
            gender = GenderEnum.BOY

            // The choice is saved before dismiss(), so UserManager already holds it when onDismiss
            // calls closeCallback.
            UserManager.setGender(gender)
            chosen = 1
            dismiss()
        }
        findViewById<ImageView>(R.id.imgGirl).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.event(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    position = 1
                )
            )
            // Mirrors the boy branch, with position 1 and the opposite pair of images.
            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_un_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_sel)
            gender = GenderEnum.GIRL

            UserManager.setGender(gender)
            chosen = 1
            dismiss()
        }
        // Dismissing here leaves chosen at 0, so onDismiss sends its no-pick event.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
    }
}
