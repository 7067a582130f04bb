/*
 * Connects the widget host's callbacks to WidgetManager. On update, each widget id is turned into
 * a WidgetBean by the subclass's findWidgetBean and passed to WidgetManager.updateWidget. On
 * deletion, each id is passed to WidgetManager.removeWidget.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

abstract class BaseAppWidget : AppWidgetProvider() {
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Each deleted id is removed on its own, and an empty array does nothing.
        for (id in appWidgetIds) {
            WidgetManager.removeWidget(context, id)
        }
    }

    override fun onDisabled(context: Context) {
        // 最后一个Widget被删除时调用
    }

    override fun onEnabled(context: Context) {
        // 第一个Widget创建时调用
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The ids are handled one by one in array order.
        for (id in appWidgetIds) {
            // The return type is non-null, so the subclass must produce a bean for every id the
            // host sends.
            val widgetBean = findWidgetBean(id)
            WidgetManager.updateWidget(context, widgetBean)
        }
    }

    /**
     * 子类需要实现此方法来查找对应的 WidgetBean
     *
     * @param appWidgetId Widget ID
     * @return WidgetBean
     */
    abstract fun findWidgetBean(appWidgetId: Int): WidgetBean
}
