/*
 * Centered popup hint for image selection that reports to EventTracker3 with the scene's label and
 * type when shown and again when dismissed. Its confirm button only closes it. Closing it records
 * a flag under KEY in SPUtils, and hasShown reads that flag, so callers can skip showing the hint
 * again.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.EventTracker3
import unnamed.SceneMapper
import unnamed.StringDecoder

class ImgSelectHIntDialog(
    mContext: Context,
    val scene: FunctionScene
) : BaseCenterPopupView(mContext) {

    private var context = mContext

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_img_select_hint
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            "",
            SceneMapper.sceneLabel(scene),
            "",
            SceneMapper.sceneType(scene)
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Remember that the hint has been shown
        SPUtils.getInstance().put(KEY, true)
        EventTracker3.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            "",
            SceneMapper.sceneLabel(scene),
            "",
            SceneMapper.sceneType(scene)
        )
    }

    override fun onCreate() {
        super.onCreate()
        // dismiss() leads into onDismiss, so tapping confirm both stores the flag and sends the
        // second report.
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        @JvmField
        val KEY = StringDecoder.decode("")

        /**
         * Returns false until some instance has been dismissed, because only onDismiss writes KEY.
         */
        fun hasShown(context: Context): Boolean {
            return SPUtils.getInstance().getBoolean(KEY, false)
        }
    }
}
