/*
 * A bottom popup with a close icon and a confirm row, each of which reports a click and then
 * dismisses the popup. dismissType records which one was used, so onDismiss calls exactly one
 * listener method. Any other way of dismissing leaves it at 0, which counts as a close. A further
 * event is reported every time the view leaves the window, and child views are found through a
 * small cache.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.EventTracker3
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager

@SuppressLint("ViewConstructor")
class AdsUnlockedDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val listener: DialogListener
) : BaseBottomPopupView(context) {

    /** 0 关闭 1 点击确定 */
    private var dismissType: Int = 0

    override fun getImplLayoutId(): Int = R.layout.dialog_ads_unlocked

    override fun onCreate() {
        super.onCreate()
        // 关闭
        findCachedView<ImageView>(R.id.ivClose)!!.setOnClickListener {
            // 点击上报
            trackEvent(StringDecoder.decode(""))
            dismiss()
        }
        // 确定
        findCachedView<LinearLayout>(R.id.llSet)!!.setOnClickListener {
            // 点击上报
            trackEvent(StringDecoder.decode(""))

            // Must be set before dismiss, because onDismiss reads it to choose the callback.
            dismissType = 1
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any value other than 0 or 1 calls neither callback.
        when (dismissType) {
            0 -> listener.onClose()
            1 -> listener.onConfirm()
        }
    }

    private fun trackEvent(
        oi: String,
        oi2: String = StringDecoder.decode(""),
        dd2: String = StringDecoder.decode(""),
    ) {
        // The object id, the entry value and the scene all come from the params passed in at
        // construction.
        val objectId = params.objectId

        val id = params.activityEnter

        EventTracker3.report(StringDecoder.decode(""), EventTracker3.copy(
            StringDecoder.decode(""), oi2, oi, dd2, objectId,
            presetIndex = UserManager.getGender().code,
            loadMs = id,
            scene = SceneMapper.sceneName(params.scene),
        ))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs on every detach, including after either button has already reported its click.
        trackEvent("", dd2 = StringDecoder.decode(""))
    }

    interface DialogListener {
        fun onConfirm()
        fun onClose()
    }

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Misses fall back to findViewById, and only non-null results are cached, so a missing id is
     * searched again on each call.
     */
    fun <T : View> findCachedView(viewId: Int): T? {
        return viewCache[viewId] as? T ?: findViewById<T>(viewId)?.also { view ->
            viewCache[viewId] = view
        }
    }

    fun clearCachedViews() {
        // After clearing, the next lookup searches the view tree again.
        viewCache.clear()
    }

}
