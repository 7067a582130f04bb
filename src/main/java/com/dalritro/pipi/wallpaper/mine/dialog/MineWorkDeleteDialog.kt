/*
 * Shows a centered confirmation popup for deleting a work item. The cancel button only closes it.
 * The delete button first reports 0 through the supplied ResultCallback and then closes it. The
 * layout comes from getImplLayoutId, and the click handlers are set in onCreate after the base
 * setup runs.
 */
package com.dalritro.pipi.wallpaper.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_mine_work_delete.view.*
import unnamed.EventTracker3
import unnamed.ResultCallback
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class MineWorkDeleteDialog(
    context: Context,
    private val pageTag: PageTag,
    private val deleteCallback: ResultCallback<Int>
) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_mine_work_delete

    override fun onCreate() {
        super.onCreate()
        tvCancel.setOnClickListener {
            dismiss()
        }
        // The callback runs before dismiss, so the caller handles the confirmation while the popup
        // is still up; the value passed is always 0.
        tvDelete.setOnClickListener {
            deleteCallback.call(0)
            dismiss()
        }
    }

    /**
     * Builds tracking props from action, info and extra and sends them as one event; info defaults
     * to the page tag's info.
     */
    private fun reportEvent(
        action: String,
        info: String = pageTag.info,
        extra: String = StringDecoder.decode("")
    ) {
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.buildProps(
                pageId = StringDecoder.decode(""),
                info = info,
                action = action,
                extra = extra,
            )
        )
    }
}
