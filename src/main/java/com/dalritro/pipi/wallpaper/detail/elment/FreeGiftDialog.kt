/*
 * Shows a centered popup as wide as the screen, with a close icon and an llSet row, and tells a
 * Listener how it ended. Both controls report an event and dismiss. state starts at 0 and only the
 * llSet click sets it to 1, so onDismiss calls createVideo for that path and close for any other
 * dismissal. Each event carries the object id, user type code, entry source and mapped scene taken
 * from params.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.EventTracker3
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager

@SuppressLint("ViewConstructor")
class FreeGiftDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val listener: Listener
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_free_gift

    /**
     * Lets the popup span the full screen width.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    /**
     * 0: 关闭后回调 close
     * 1: 关闭后回调 createVideo
     */
    private var state: Int = 0

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            dismiss()
        }

        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            // This must be set before dismiss, because onDismiss reads state to choose the
            // listener call.
            state = 1
            dismiss()
        }
    }

    /**
     * module and detail have default values, so callers pass only the fields that differ.
     */
    private fun reportEvent(
        action: String,
        module: String = StringDecoder.decode(""),
        detail: String = StringDecoder.decode("")
    ) {
        EventTracker3.post(
            StringDecoder.decode(""),
            EventTracker3.copy(
                page = StringDecoder.decode(""),
                module = module,
                action = action,
                detail = detail,
                olId = params.objectId,
                userType = UserManager.getUserInfo().code,
                source = params.activityEnter,
                scene = SceneMapper.getFunctionScene(params.scene),
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only 0 and 1 are ever assigned, so one of the two listener methods always runs.
        when (state) {
            0 -> {
                listener.close()
            }

            1 -> {
                listener.createVideo()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        // The show event uses an empty action and its own detail value.
        reportEvent(action = "", detail = StringDecoder.decode(""))
    }

    interface Listener {
        fun close()
        fun createVideo()
    }

}
