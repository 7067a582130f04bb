/*
 * Shows a centered popup over the in-progress hair change generation that asks whether to leave.
 * show builds the view, keeps it in a weak reference and hands it to XPopup, and dismissInstance
 * lets other code close the last one shown. Exit reports true to the callback and then dismisses.
 * Stay only dismisses. Each click and each showing sends a tracking event built from the same
 * paramsBean fields.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import java.lang.ref.WeakReference
import unnamed.EventTracker3
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback
import unnamed.StringDecoder
import unnamed.UserManager

/*
 * 形象生成中的二次弹窗-挽留
 */
@SuppressLint("ViewConstructor")
class HairChangeMakingRetainDialog(
    context: Context,
    var paramsBean: HairChangeMakingLoading.ParamsBean,
    private val callback: ResultCallback<Boolean>
) : BaseCenterPopupView(context) {

    companion object {
        /**
         * Holds only the most recently shown dialog, weakly, so a closed popup and its context can
         * still be collected.
         */
        private var instance: WeakReference<HairChangeMakingRetainDialog>? = null

        fun show(context: Context, paramsBean: HairChangeMakingLoading.ParamsBean, callback: ResultCallback<Boolean>) {
            val popupView = HairChangeMakingRetainDialog(context, paramsBean, callback)
            // Overwrites any earlier reference. An older dialog that is still open can then no
            // longer be closed through dismissInstance.
            instance = WeakReference(popupView)
            XPopup.Builder(context).asCustom(popupView).show()
        }

        //取消形象生成弹窗
        fun dismissInstance() {
            // The ?. chain does nothing when nothing was shown or the view was already collected,
            // and the reference is cleared either way.
            instance?.get()?.dismiss()
            instance = null
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_retain
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            //统计点击
            EventTracker3.track(StringDecoder.decode(""), EventTracker3.buildParams(
                targetId = StringDecoder.decode(""),
                targetPath = StringDecoder.decode(""),
                targetParentId = StringDecoder.decode(""),
                currentTitle = StringDecoder.decode(""),
                preTitle = paramsBean.tony.extName,
                gender = UserManager.getGender().code,
                fromModule = paramsBean.fromPageTag.info,
                faceShape = paramsBean.faceShape.toString()
            ))

            // The callback runs before dismiss, so the caller hears of the exit while the popup is
            // still attached.
            callback.call(true)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            //统计点击
            EventTracker3.track(StringDecoder.decode(""), EventTracker3.buildParams(
                targetId = StringDecoder.decode(""),
                targetPath = StringDecoder.decode(""),
                targetParentId = StringDecoder.decode(""),
                currentTitle = StringDecoder.decode(""),
                preTitle = paramsBean.tony.extName,
                gender = UserManager.getGender().code,
                fromModule = paramsBean.fromPageTag.info,
                templateId = paramsBean.gender.toString()
            ))

            // Staying only closes the popup and never calls the callback, so the caller gets no
            // answer for this choice.
            dismiss()
        }
    }

    /**
     * Runs each time the popup becomes visible and logs an exposure event alongside the click
     * events.
     */
    override fun onShow() {
        super.onShow()
        //统计曝光
        EventTracker3.track(StringDecoder.decode(""), EventTracker3.buildParams(
            targetId = StringDecoder.decode(""),
            targetPath = StringDecoder.decode(""),
            targetParentId = StringDecoder.decode(""),
            currentTitle = StringDecoder.decode(""),
            preTitle = paramsBean.tony.extName,
            action = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
            gender = UserManager.getGender().code,
            fromModule = paramsBean.fromPageTag.info,
            templateId = paramsBean.gender.toString(),
            faceShape = paramsBean.faceShape.toString()
        ))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static reference once the popup is torn down, so a later dismissInstance does
        // nothing.
        instance = null
    }
}
