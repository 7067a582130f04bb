/*
 * Shows a centered popup that offers a recommended hair style to a user who is leaving, and
 * reports the result through a callback. onCreate fills the message with the recommended item's
 * extName and wires two buttons. Each button logs a tracking event and then dismisses, but only
 * the retain button sets the flag first. onDismiss reads that flag to call either onRetain or
 * close. onShow logs a display event with the same parameters the buttons send.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.app.Activity
import android.widget.TextView

import androidx.annotation.Keep

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean

import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.EventTracker3

class Retain4CloseDialog(
    activity: Activity, private var params: ParamsBean,
    var callback: RetainCallback
) : BaseCenterPopupView(activity) {

    // Set when the user picks "retain", so the dismissal is reported as retention instead of close.
    private var retainClicked = false

    /**
     * Runs once the popup is gone and makes exactly one callback call per dismissal, so any
     * dismissal without the retain flag is reported as close.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (retainClicked) {
            callback.onRetain()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()
        // Display event. hairId and hairName fall back to empty strings when tony has no
        // hairResultBean, so tracking still gets a value for items without a result.
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                extName = params.tony.extName,
                userCode = UserManager.getUserInfo().code,
                refTag = params.fromPageTag.info,
                hairId = params.tony.hairResultBean?.materialId ?: "",
                hairName = params.tony.hairResultBean?.name ?: "",
                unLockTony = params.unLockTony,
                gender = params.gender.toString()
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // The text is recommendTony's extName placed between two decoded fragments. It is set only
        // once, at creation.
        findViewById<TextView>(R.id.tvMessage).text =
            StringDecoder.decode("") + params.recommendTony.extName + StringDecoder.decode("")
        // The exit path leaves retainClicked false, so onDismiss calls close.
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    extName = params.tony.extName,
                    userCode = UserManager.getUserInfo().code,
                    refTag = params.fromPageTag.info,
                    hairId = params.tony.hairResultBean?.materialId ?: "",
                    hairName = params.tony.hairResultBean?.name ?: "",
                    unLockTony = params.unLockTony,
                    gender = params.gender.toString()
                )
            )
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    extName = params.tony.extName,
                    userCode = UserManager.getUserInfo().code,
                    refTag = params.fromPageTag.info,
                    hairId = params.tony.hairResultBean?.materialId ?: "",
                    hairName = params.tony.hairResultBean?.name ?: "",
                    unLockTony = params.unLockTony,
                    gender = params.gender.toString()
                )
            )
            // This must be set before dismiss(), because onDismiss reads it to choose onRetain.
            retainClicked = true
            dismiss()
        }
    }

    /**
     * The layout must contain the tvMessage, tvExit and tvRetain TextViews looked up in onCreate.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_for_close
    }

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var unLockTony: String,
        var recommendTony: HairChangeBean
    )

    /**
     * Implemented by the opener of the popup, which gets exactly one of these calls each time the
     * popup is dismissed.
     */
    interface RetainCallback {
        fun onRetain()
        fun close()
    }
}
