/*
 * Keeps home-screen widget views in an in-memory map keyed by appWidgetId, and mirrors their
 * WidgetBean settings as a JSON list stored in SPUtils under WIDGET_LIST_KEY. Adding or updating
 * builds views through RemoteViewsFactory, reloads them and saves the bean; removing drops the id
 * from both the map and the stored list. initWidgets rebuilds the map from storage when it is
 * empty, then gives WidgetLauncher a callback that re-adds matching beans. requestPinWidget asks
 * the launcher to pin a provider with a broadcast callback, and refreshWidgetsOnUiThread rebuilds
 * or refreshes cached views on the main thread.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import java.util.Collections

import unnamed.EventTracker3
import unnamed.RemoteViewsFactory
import unnamed.StringDecoder
import unnamed.WidgetLauncher

/**
 * Single get, put and remove calls on remoteViewsMap are atomic through
 * Collections.synchronizedMap, while the stored JSON list is read and rewritten whole on each
 * change.
 */
object WidgetManager {

    /**
     * 缓存widget实例对象，key = 桌面小部件系统的appWidgetId
     */
    private val remoteViewsMap =
        Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())

    @JvmField
    val ACTION_UPDATE: String = StringDecoder.decode("")


    /**
     * Held for the next updateWidget call on an id that is not cached yet; that call takes it over
     * with the incoming id and clears it, so it is used at most once.
     */
    private var pendingBean: WidgetBean? = null

    /**
     * 添加新的widget
     */
    fun addWidget(context: Context, appWidgetId: Int, bean: WidgetBean) {
        // The id is set before the views are created, so the views and the saved entry carry the
        // same id; any cached views for this id are replaced.
        bean.appWidgetId = appWidgetId
        val addWidget = RemoteViewsFactory.create(context, bean)
        remoteViewsMap[appWidgetId] = addWidget
        addWidget.reload()
        saveWidgetBean(bean)
    }

    /**
     * 更新面板小部件
     */
    fun updateWidget(context: Context, bean: WidgetBean) {
        // A cached id only reloads its views; the passed bean is neither applied nor saved in this
        // branch.
        if (remoteViewsMap.containsKey(bean.appWidgetId)) {
            remoteViewsMap[bean.appWidgetId]?.reload()
            return
        } else {
            // Example: pendingBean is set and bean has id 7, so pendingBean gets id 7 and is
            // cached and saved under 7, while the passed bean is discarded.
            val tempBean = if (pendingBean != null) {
                val pendingWidgetBean = pendingBean!!
                pendingWidgetBean.appWidgetId = bean.appWidgetId
                pendingBean = null
                pendingWidgetBean
            } else {
                bean
            }
            val addWidget = RemoteViewsFactory.create(context, tempBean)
            addWidget.reload()
            remoteViewsMap[tempBean.appWidgetId] = addWidget
            saveWidgetBean(tempBean)
        }
    }

    /**
     * 移除面板小部件
     */
    fun removeWidget(context: Context?, appWidgetId: Int) {
        // The id leaves memory first, so this takes effect even when nothing is stored.
        remoteViewsMap.remove(appWidgetId)
        val widgetListJson = SPUtils.getInstance().getString(WIDGET_LIST_KEY)
        if (!TextUtils.isEmpty(widgetListJson)) {
            val widgetBeans =
                GsonUtils.fromJson<ArrayList<WidgetBean>>(
                    widgetListJson, GsonUtils.getListType(WidgetBean::class.java)
                )
            var deleteWidget: WidgetBean? = null
            // If several entries share the id, only the last one is removed; saveWidgetBean keeps
            // one entry per id, so one match is expected.
            widgetBeans.forEach { widget ->
                if (widget.appWidgetId == appWidgetId) {
                    deleteWidget = widget
                }
            }
            widgetBeans.remove(deleteWidget)
            val widgetBeanJson = GsonUtils.toJson(widgetBeans)
            SPUtils.getInstance().put(WIDGET_LIST_KEY, widgetBeanJson)
        }
        if (remoteViewsMap.isEmpty()) {

        }
    }


    /**
     * 初始化小部件
     */
    fun initWidgets(context: Context) {
        initAndLaunchAllWidgetByLocal(context)
    }


    /**
     * 初始化本地保存的小部件并启动
     */
    private fun initAndLaunchAllWidgetByLocal(context: Context) {
        // 初始化所有小部件实例
        if (remoteViewsMap.isEmpty()) {
            // Only an empty map is rebuilt from storage, so repeated calls keep the existing
            // instances; views created here are not reloaded.
            val widgetListJson = SPUtils.getInstance().getString(WIDGET_LIST_KEY)
            Tag.logDebug(StringDecoder.decode("") + widgetListJson)
            if (!TextUtils.isEmpty(widgetListJson)) {
                val widgetBeans =
                    GsonUtils.fromJson<ArrayList<WidgetBean>>(
                        widgetListJson, GsonUtils.getListType(WidgetBean::class.java)
                    )
                widgetBeans.forEach { widget->
                    Tag.logDebug(StringDecoder.decode("") + widget)
                    val addWidget = RemoteViewsFactory.create(context, widget)
                    remoteViewsMap[widget.appWidgetId] = addWidget
                }
            }
        }

        // The callback walks every cached view and sends the views whose bean code equals the
        // decoded value through addWidget, which recreates, reloads and re-saves them.
        WidgetLauncher.launch(true) {
            remoteViewsMap.values.forEach { views ->
                val widgetBean = views.widgetBean
                if (widgetBean.code == StringDecoder.decode("")) {
                    Tag.logDebug(StringDecoder.decode("") + widgetBean)
                    addWidget(context, widgetBean.appWidgetId, widgetBean)
                }
            }
        }
    }

    fun requestPinWidget(
        context: Context, receiver: Class<*>,
        code: AddWidgetRequestCode
    ) {
        // requestPinAppWidget exists from API 26, so older devices get no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            val myProvider = ComponentName(context, receiver)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                EventTracker3.report(
                    StringDecoder.decode(""), EventTracker3.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        null,
                        StringDecoder.decode("")
                    )
                )
                val requestCode = code.code
                val pinnedWidgetCallbackIntent = Intent()
                pinnedWidgetCallbackIntent.setPackage(context.packageName)
                pinnedWidgetCallbackIntent.action =
                    StringDecoder.decode("")
                pinnedWidgetCallbackIntent.putExtra(
                    StringDecoder.decode(""),
                    code.code
                )
                // Using code.code as the request code gives each code its own PendingIntent;
                // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same code.
                val successCallback = PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    pinnedWidgetCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                // The launcher shows its own pin dialog, and successCallback is sent only once the
                // widget is pinned.
                appWidgetManager.requestPinAppWidget(myProvider, null, successCallback)
            } else {

            }
        }
    }

    /**
     * 保存widget实例对象
     */
    private fun saveWidgetBean(bean: WidgetBean) {
        // A bean with id -1 is never persisted, so it exists only in the map.
        if (bean.appWidgetId == -1) {
            return
        }
        Tag.logDebug(StringDecoder.decode("") + bean)
        val widgetListJson = SPUtils.getInstance().getString(WIDGET_LIST_KEY)
        if (!TextUtils.isEmpty(widgetListJson)) {
            val widgetBeans =
                GsonUtils.fromJson<ArrayList<WidgetBean>>(
                    widgetListJson,
                    GsonUtils.getListType(WidgetBean::class.java)
                )
            // Saving replaces by id: the old entry is dropped and the new one is appended. For
            // example, stored ids [3, 5, 7] become [3, 7, 5] when id 5 is saved.
            var deleteWidget: WidgetBean? = null
            widgetBeans.forEach {
                if (it.appWidgetId == bean.appWidgetId) {
                    deleteWidget = it
                }
            }
            if (deleteWidget != null) {
                widgetBeans.remove(deleteWidget)
            }
            widgetBeans.add(bean)
            val beanJson = GsonUtils.toJson(widgetBeans)
            SPUtils.getInstance().put(WIDGET_LIST_KEY, beanJson)
        } else {
            // Nothing is stored yet, so the list starts with just this bean.
            val tempWidgetBeans = arrayListOf<WidgetBean>()
            tempWidgetBeans.add(bean)
            val widgetBeanListJson = GsonUtils.toJson(tempWidgetBeans)
            SPUtils.getInstance().put(WIDGET_LIST_KEY, widgetBeanListJson)
        }
    }

    @JvmField
    val EXTRA_KEY = StringDecoder.decode("")
    @JvmField
    val DEFAULT_TEXT = StringDecoder.decode("")
    @JvmField
    val DEFAULT_VALUE = StringDecoder.decode("")
    @JvmField
    val WIDGET_LIST_KEY = StringDecoder.decode("")
    @JvmField
    val CODE_NAME = StringDecoder.decode("")

    private fun setPendingBean(bean: WidgetBean) {
        pendingBean = bean
    }

    fun refreshWidgetsOnUiThread(currentSecond: Int) {
        ThreadUtils.runOnUiThread {
            remoteViewsMap.forEach {
                val baseRemoteViews = it.value ?: return@forEach
                val layoutResId = baseRemoteViews.layoutResId
                // A value of zero is skipped so there is no division by zero; with 5, the widget
                // acts at currentSecond 0, 5, 10 and so on.
                if (layoutResId != 0 && currentSecond % layoutResId == 0) {
                    // Auto-refresh widgets are rebuilt through addWidget, which creates new views
                    // and re-saves the bean; other widgets only call refreshViews on the existing
                    // instance.
                    if (baseRemoteViews.isAutoRefreshEnabled()) {
                        addWidget(
                            MainApplication.getInstance(),
                            baseRemoteViews.widgetBean.appWidgetId,
                            baseRemoteViews.widgetBean
                        )
                    } else {
                        baseRemoteViews.refreshViews()
                    }
                }
            }
        }

    }


}
