/*
 * Drives a list of effect preview videos, giving each MaterialBean row a cover image, a zoom-mode
 * player view and a debounced use button. Playback and tracking follow the first completely
 * visible position. startCurrentPlayback hides that row's cover and stamps lastActiveTime,
 * playStartTime and visibleBean, while recordActiveTime moves only lastActiveTime.
 * reportVisibleItems restores the neighbours' covers and sends an exposure event; the use button
 * sends the watch time since lastActiveTime before onMaterialClick; reportStayDuration sends the
 * time since playStartTime for visibleBean. Every event goes through reportEffectEvent, which adds
 * the category name, scene name and gender.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UnlockHandler
import unnamed.UserManager
import unnamed.VideoHolderItem

/**
 * 详情预览-特效的适配器，继承BaseDetailAdapter基类
 *
 * @param mActivity 绑定的 Activity 实例
 * @param scene 功能场景
 */
class EffectsDetailAdapter(
    mActivity: AppCompatActivity,
    scene: FunctionScene
) :
    BaseDetailAdapter(mActivity, R.layout.item_detail_face_change_video),
    UnlockHandler {

    /**
     * Follows firstVisiblePosition, so with no attached RecyclerView, or mid-scroll with no fully
     * visible row, it asks getBeanAt for position -1.
     */
    override val currentBean: MaterialBean?
        get() = getBeanAt(firstVisiblePosition)

    /** 第一个可见位置 */
    override val firstVisiblePosition: Int
        get(){
            val rv: RecyclerView? = recyclerView
            // Returns -1 when not attached. For a LinearLayoutManager it returns the first
            // completely visible position, which is also -1 (RecyclerView.NO_POSITION) when no row
            // is fully on screen. Any other layout manager falls back to 0.
            return if (rv == null) {
                -1
            } else {
                if (rv.layoutManager is LinearLayoutManager) {
                    val layoutManager = rv.layoutManager as LinearLayoutManager
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                } else {
                    0
                }
            }
        }
    /////////////////////////////////////////account recordStayDuration////////////////////////////////

    // 时长记录字段
    private var lastActiveTime: Long = 0    // 页面活跃开始时间戳，用于计算观看时长
    /**
     * Set together with lastActiveTime in startCurrentPlayback but not touched by
     * recordActiveTime. As a result, stay duration counts from playback start, while watch
     * duration counts from the latest activity mark.
     */
    private var playStartTime: Long = 0    // 当前播放开始时间戳
    /**
     * Stay duration is reported for this captured bean, not for whatever is visible at report
     * time, so a scroll in between still credits the started item.
     */
    private var visibleBean: MaterialBean? = null  // 当前可见的 Bean（用于驻留时长埋点）

    var hostActivity: AppCompatActivity = mActivity
    /**
     * Read at each use, so changing it affects the module type of holders created afterwards, the
     * scene name in later events and the scene passed on click.
     */
    var scene: FunctionScene = scene //功能场景

    /////////////////////////////////////////数据相关方法///////////////////////////////////////////////

    /**
     * 事件埋点通用方法
     *
     * @param eventName 事件名称
     * @param pageSource 页面来源
     * @param objectState 内容状态
     * @param unlockType 解锁方式
     * @param pageName 页面名称
     * @param watchCostTime 功能停留时长
     * @param materialName 内容名称
     */
    private fun reportEffectEvent(
        eventName: String,
        pageSource: String = StringDecoder.decode(""),
        objectState: String = StringDecoder.decode(""),
        unlockType: String = "",
        pageName: String = "",
        watchCostTime: String = "",
        materialName: String = ""
    ) {
        // The category comes from the activity's current material list, not from the reported
        // bean; it is an empty string when the list or its category is null.
        val type = EffectsDetailAct.currentMaterialList()
        val typeName: String = type?.category?.categoryName ?: ""
        val scene: String = SceneMapper.getSceneName(scene)
        val gender: Int = UserManager.getGender().code

        // Arguments after eventName are positional, so their order must match buildParams; only
        // watchCostTime and materialName are named.
        val params = EventTracker3.buildParams(
            StringDecoder.decode(""),
            pageSource,
            eventName,
            objectState,
            typeName,//特效 换脸 卡通玩法 分类名称
            unlockType,
            gender,
            pageName,
            scene,
            watchCostTime = watchCostTime,
            materialName = materialName
        )
        EventTracker3.report(StringDecoder.decode(""), params)
    }

    /**
     * 记录视频观看时长并上报
     * @param material 当前播放的 MaterialBean
     */
    private fun reportWatchDuration(material: MaterialBean) {
        // 计算观看时长（秒）
        val currentTime = System.currentTimeMillis()
        // Skips when no playback has started (still 0) or the clock has not passed the mark, so no
        // zero-length or negative duration is sent.
        if (lastActiveTime == 0L || currentTime <= lastActiveTime) {
            return
        }

        // Integer division truncates: 2999 ms gives 2 s, and anything under 1000 ms gives 0.
        val watchDuration = (currentTime - lastActiveTime) / 1000 // 毫秒转秒

        // 上报视频观看时长
        reportEffectEvent(
            eventName = StringDecoder.decode(""),
            unlockType = material.unlockType().des,
            pageName = material.videoNo ?: "",
            watchCostTime = watchDuration.toString(),
            materialName = material.name ?: ""
        )
    }

    /////////////////////////////////////////UnlockHandler 接口实现///////////////////////////////////////////////

    // 实现 ViewHolder 创建方法
    override fun createVideoHolder(holder: BaseViewHolder, bean: MaterialBean): VideoHolderItem {
        // 通过 SpecialEffectsModuleHelper 获取模块类型
        val moduleType = SpecialEffectsModuleHelper.getModuleType(scene, bean)
        // A null videoUrl becomes an empty string, and the module type depends on both the scene
        // and the bean.
        return VideoHolderItem(holder, bean.videoUrl ?: "", moduleType)
    }

    // 重写 bindVideoItem，添加封面图绘制逻辑
    override fun bindVideoItem(holder: BaseViewHolder, bean: MaterialBean) {
        // Base binding runs first. The cover is then reset to the grey placeholder before the
        // thumbnail loads, so a recycled row does not keep the previous item's image while
        // loading.
        super.bindVideoItem(holder, bean)

        // 绘制封面图
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        ImageLoader.load(
            holder.itemView.findViewById(R.id.imgCover),
            bean.thumbUrl ?: "",
            R.color.color_888888, R.color.color_888888
        )

        // 设置播放视图
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // Zoom mode fills the view by cropping the video, and the controller is off, so no
        // playback controls appear.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        // 设置按钮点击事件（使用 ClickUtils 防抖）
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            // 埋点：点击立即使用
            reportWatchDuration(bean)
            // Duration is reported before onMaterialClick, so it runs up to the tap; repeated
            // rapid taps are debounced.
            onMaterialClick(hostActivity,bean,scene)
        }
    }

    /////////////////////////////////////////初始化参数方法///////////////////////////////////////////////

    /** 隐藏当前可见 item 的封面图，并记录播放开始时间 */
    override fun startCurrentPlayback() {
        // Bails out when no holder is tracked for that position, including -1 mid-scroll, leaving
        // covers and timestamps unchanged.
        val position: Int = firstVisiblePosition
        if (!holderMap.containsKey(position)) {
            return
        }
        val item: VideoHolderItem = holderMap[position] ?: return
        //隐藏封面图视图
        item.holder.itemView.apply {
            findViewById<ImageView>(R.id.imgCover)?.visibility = View.GONE
        }

        // 获取当前可见 Bean
        val currentBean = currentBean ?: return
        // 设置活跃时间（用于计算观看时长）
        lastActiveTime = System.currentTimeMillis()
        // Reached only when a current bean exists. Otherwise the cover is already hidden, but the
        // previous marks and visibleBean stay as they were.
        playStartTime = System.currentTimeMillis()// 记录当前播放的Bean
        visibleBean = currentBean
    }

    /**
     * 记录活跃时间
     */
    override fun recordActiveTime() {
        // Restarts only the watch-duration window; playStartTime is kept.
        lastActiveTime = System.currentTimeMillis()
    }

    /**
     * 恢复相邻 item 的封面图，并上报当前可见 item 的埋点
     */
    override fun reportVisibleItems() {
        // 1.上一个可见 item 取消封面图隐藏
        val mPosition: Int = firstVisiblePosition
        // Only the rows directly above and below are restored. With position -1 it checks -2 and
        // 0.
        if (holderMap.containsKey(mPosition - 1)) {
            val item = holderMap[mPosition - 1]
            item?.holder?.itemView?.apply {
                findViewById<ImageView?>(R.id.imgCover)?.visibility = View.VISIBLE
            }
        }

        // 2.下一个可见 item 取消封面图隐藏
        if (holderMap.containsKey(mPosition + 1)) {
            val item = holderMap[mPosition + 1]
            item?.holder?.itemView?.apply {
                findViewById<ImageView>(R.id.imgCover)?.visibility = View.VISIBLE
            }
        }

        // 3. 当前可见 item 埋点
        val currentBean = currentBean ?: return
        // Exposure event for the current row, carrying no duration.
        reportEffectEvent(
            eventName = StringDecoder.decode(""),
            objectState = StringDecoder.decode(""),
            unlockType = currentBean.unlockType().des,
            pageName = currentBean.videoNo ?: "",
            materialName = currentBean.name ?: ""
        )
    }

    /**
     * 上报页面驻留时长
     * 计算并上报当前播放 Bean 的驻留时长
     */
    fun reportStayDuration() {
        // Nothing is sent before a startCurrentPlayback that found a visible bean.
        val material = visibleBean ?: return
        val currentTime = System.currentTimeMillis()
        if (playStartTime == 0L || currentTime <= playStartTime) {
            return
        }

        // Same truncation as watch time: 65400 ms gives 65.
        val stayDuration = (currentTime - playStartTime) / 1000 // 毫秒转秒

        // Unlike reportWatchDuration, this passes no materialName, so that parameter stays empty.
        reportEffectEvent(
            eventName = StringDecoder.decode(""),
            unlockType = material.unlockType().des,
            pageName = material.videoNo ?: "",
            watchCostTime = stayDuration.toString()
        )
    }

}
