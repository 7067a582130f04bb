/*
 * Gives widgets a shared base for RemoteViews. Subclasses supply the layout, data loading and view
 * binding, while this class builds the RemoteViews once and sends it to AppWidgetManager under the
 * bean's widget id. reload runs loadData and then bindViews, while refreshViews only rebinds.
 * Neither method pushes, so pushUpdate must follow them for the host to show the changes.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringDecoder

abstract class BaseRemoteViews(var context: Context, var widgetBean: WidgetBean) {

    /**
     * The instance is built by createRemoteViews on first access and then reused, so every setter
     * and pushUpdate act on the same object.
     */
    val remoteViews: RemoteViews by lazy {
        createRemoteViews()
    }

    abstract fun createRemoteViews(): RemoteViews

    // 加载数据
    abstract fun loadData()

    // 绑定视图
    abstract fun bindViews()

    abstract fun getWidgetType():Int

    abstract val layoutResId: Int

    abstract fun getPreviewLayoutId(): Int

    fun refreshViews() {
        bindViews()
    }

    // 提交到桌面更新
    fun pushUpdate() {
        Tag.logDebug(StringDecoder.decode("") + widgetBean.appWidgetId)
        // This sends the whole RemoteViews, which replaces what the host shows for this widget id.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetBean.appWidgetId, remoteViews)
    }

    // 重新加载并更新视图
    fun reload() {
        // Data is loaded before binding, so bindViews works on what loadData just prepared.
        loadData()
        bindViews()
    }

    /**
     * 创建公共的PendingIntent
     *
     * @param source 来源
     * @param action 动作标识
     * @return PendingIntent实例
     */
    fun createPendingIntent(source: Int, action: Int): PendingIntent {
        val intent = Intent(context, MyLauncherActivity::class.java).apply {
            // These extras carry the widget id, source and action to MyLauncherActivity.
            putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
            putExtra(StringDecoder.decode(""), source)
            putExtra(StringDecoder.decode(""), action)
            // A new task is needed because the activity is launched from the widget host, outside
            // any activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The request code is the widget id plus 1000, so id 7 gives 1007 and each widget gets its
        // own PendingIntent. Source and action do not change the request code. Because of
        // FLAG_UPDATE_CURRENT, a later call for the same widget overwrites the extras of the
        // earlier one.
        return PendingIntent.getActivity(
            context,
            widgetBean.appWidgetId + REQUEST_CODE_OFFSET, // 确保唯一性
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 将 View 渲染为 Bitmap
     * 注意：**必须在调用前完成所有数据绑定和样式设置。**
     *
     * @param view 待渲染的 View（必须已绑定数据和样式）
     * @param width 渲染宽度（像素）
     * @param height 渲染高度（像素）
     * @return 渲染后的 Bitmap
     */
    fun renderViewToBitmap(
        view: View,
        width: Int,
        height: Int
    ): Bitmap {
        // 1. 测量 View 的尺寸
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        // The EXACTLY specs force the measured size to width by height, and layout then places the
        // view at 0,0 with that size.
        view.measure(widthMeasureSpec, heightMeasureSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // 2. 创建 Bitmap 并绘制 View
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }

    /**
     * 判断 Bitmap 占用内存是否小于全屏 ARGB 图像大小 1.5 倍的 1/divisor
     */
    private fun isBitmapSizeValid(bitmap: Bitmap, divisor: Int): Boolean {
        val maxBytes = ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4 * 1.5
        val allocationByteCount = bitmap.allocationByteCount
        val limit = maxBytes / divisor
        val isValid = allocationByteCount < limit
        Tag.logDebug(
            StringDecoder.decode("") + maxBytes +
                StringDecoder.decode("") + allocationByteCount +
                StringDecoder.decode("") + limit +
                StringDecoder.decode("") + isValid
        )
        return isValid
    }

    /**
     * 设置文本框文本颜色
     * @param color HEX color
     */
    fun setViewTextColor(viewId: Int, color: String?) {
        try {
            // A null or empty colour leaves the text colour as it is. A string that parseColor
            // rejects throws, the exception is caught, and the colour also stays unchanged.
            if (!TextUtils.isEmpty(color)) {
                remoteViews.setTextColor(viewId, Color.parseColor(color))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * ✅ 判断是否启用自动刷新
     * 默认不启用，如需启用请在子类中重写此方法
     *
     * @return true 启用自动刷新，false 禁用自动刷新
     */
    open fun isAutoRefreshEnabled(): Boolean {
        return false
    }

    /**
     * 当前为空实现，不执行代码块
     *
     * @param operation 操作名称
     * @param source 来源
     * @param action 动作标识
     * @param block 代码块
     */
    inline fun runWithCallback(
        operation: String?,
        source: Int,
        action: Int = 1,
        block: () -> Unit,
    ) {
        // ✅ 空实现，不做任何事
    }


    /**
     * 记录埋点信息
     * 记录失效
     * @param operation 操作名称
     * @param source 来源
     */
    fun trackEvent(operation: String?, source: Int, action: Int = 1) {
        // ✅ 空实现，不做任何事
    }


    companion object {
        /**
         * 请求码偏移量：用于生成唯一的 PendingIntent 请求码
         */
        private const val REQUEST_CODE_OFFSET = 1000

        var unitMultiplier = 1

        /**
         * 时间换算（秒）
         */
        var secondsPerMinute = 60
        var secondsPerHour = 60 * 60
        /**
         * This equals 86400, and secondsPerHour equals 3600. All of these are vars and can be
         * reassigned.
         */
        var secondsPerDay = 60 * 60 * 24
    }
}
