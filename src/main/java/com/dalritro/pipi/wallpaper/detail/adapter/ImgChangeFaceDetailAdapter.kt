/*
 * Binds each material to a row that shows its thumbnail as a cover and has a debounced set button
 * for the image face-change scene. A tap first reports the time since recordActiveTime was last
 * called, then passes the item to onMaterialClick. pauseTimeMillis is the state these steps share:
 * recordActiveTime writes it and reportStayDuration reads it, so nothing is reported until
 * recordActiveTime has run at least once. currentBean resolves the item from the list's first
 * completely visible position.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UnlockHandler
import unnamed.UserManager

class ImgChangeFaceDetailAdapter(mActivity: AppCompatActivity) :
    BaseQuickAdapter<MaterialBean, BaseViewHolder>(R.layout.item_detail_face_change_video, null),
    UnlockHandler {

    private var activity: AppCompatActivity = mActivity
    private var pauseTimeMillis: Long = 0L

    /**
     * Returns -1 when the adapter is not attached to a RecyclerView, and uses position 0 for
     * layout managers that are not linear.
     */
    private fun findFirstVisiblePosition(): Int {
        val rv = recyclerViewOrNull ?: return -1
        return if (rv.layoutManager is LinearLayoutManager) {
            (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
    }
    fun setActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    /**
     * getItemOrNull gives null for -1, which covers both a detached adapter and the case where no
     * row is completely visible.
     */
    override val currentBean: MaterialBean?
        get() = getItemOrNull(findFirstVisiblePosition())

    fun getActivity() = activity

    /**
     * Marks the start of the stay period that the next set tap measures.
     */
    override fun recordActiveTime() {
        pauseTimeMillis = System.currentTimeMillis()
    }

    override fun convert(holder: BaseViewHolder, item: MaterialBean) {
        // The grey placeholder is set first so that a recycled row does not show the previous
        // item's cover while the new one loads.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        ImageLoader.load(holder.itemView.findViewById(R.id.imgCover), item.thumbUrl ?: "", R.color.color_888888, R.color.color_888888)

        // Repeated taps within the debounce window are ignored, so one tap gives one report and
        // one click.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            // 上报
            reportStayDuration(item)
            // 点击
            onMaterialClick(activity, item, FunctionScene.IMG_FACE_CHANGE)
        }
    }


    /**
     * Skips the report when the start time was never recorded or the clock has not moved past it.
     * For example, a start at 10000 ms and a tap at 25500 ms give 15 seconds, because integer
     * division drops the fraction.
     */
    private fun reportStayDuration(material: MaterialBean) {
        val pauseTime = pauseTimeMillis
        if (pauseTime != 0L) {
            val now = System.currentTimeMillis()
            if (now > pauseTime) {
                val staySeconds = (now - pauseTime) / 1000
                trackEvent(
                    StringDecoder.decode(""),
                    dd3 = material.unlockType().des,
                    dd4 = material.videoNo ?: "",
                    dd5 = staySeconds.toString(),
                    dd6 = material.name ?: ""
                )
            }
        }
    }

    private fun trackEvent(
        oi: String,
        oi2: String = StringDecoder.decode(""),
        dd2: String = StringDecoder.decode(""),
        dd3: String = "",
        dd4: String = "",
        dd5: String = "",
        dd6: String = ""
    ) {
        // The category name comes from the detail screen's current list and becomes an empty
        // string when that list or its category is null.
        val bean = EffectsDetailAct.currentMaterialList()
        val categoryName = bean?.category?.categoryName ?: ""

        // The parameters dd3 to dd6 are passed on as fromObjectId, loadMs, shouldFinishMs and
        // objectId. The scene name and id are always those of the image face-change scene.
        EventTracker3.report(StringDecoder.decode(""), EventTracker3.copy(
            StringDecoder.decode(""), oi2, oi, dd2, categoryName,
            presetIndex = UserManager.getGender().code,
            scene = SceneMapper.sceneName(FunctionScene.IMG_FACE_CHANGE),
            effectType = SceneMapper.sceneId(FunctionScene.IMG_FACE_CHANGE),
            fromObjectId = dd3,
            loadMs = dd4,
            shouldFinishMs = dd5,
            objectId = dd6
        ))
    }

}
