/*
 * Provides the quick-entry widget. Deleting it reports a tracking event. A broadcast whose int
 * action extra equals 1003 reports another event, then goes through WidgetLauncher.execChange to
 * register the intent's widget id with WidgetManager. findWidgetBean supplies the bean for an id.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker3
import unnamed.StringDecoder
import unnamed.WidgetLauncher

class QuickEntryAppWidget : BaseAppWidget() {
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        EventTracker3.report(
            StringDecoder.decode(""),
            EventTracker3.createEvent(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // The base receiver runs first, and a null context or intent ends handling here, since
        // both are needed later.
        if (context == null) return
        if (intent == null) return
        val action = intent.getIntExtra(StringDecoder.decode(""), -1)
        // Any other value is ignored, including the -1 default for a missing extra.
        if (action != 1003) return
        reportEvent()
        execChange(context, intent)
    }

    private fun execChange(context: Context, intent: Intent) {
        // The widget id is read only inside this callback, so nothing is registered unless
        // WidgetLauncher invokes it; the MaterialWidgetBean argument is unused.
        WidgetLauncher.execChange(true) { _: MaterialWidgetBean ->
            val appWidgetId = intent.getIntExtra(StringDecoder.decode(""), -1)
            Tag.logDefaultTag(StringDecoder.decode("") + appWidgetId)
            // -1 means the extra was missing, so no widget is added.
            if (appWidgetId == -1) return@execChange
            WidgetManager.addWidget(context, appWidgetId, WidgetBean(appWidgetId).also {
                it.code = StringDecoder.decode("")
            })
        }
    }

    /**
     * Builds a new bean on each call instead of looking one up, so every id gets the same code and
     * default fields.
     */
    override fun findWidgetBean(appWidgetId: Int): WidgetBean = WidgetBean(appWidgetId).also {
        it.code = StringDecoder.decode("")
    }

    private fun reportEvent() {
        EventTracker3.report(
            StringDecoder.decode(""),
            EventTracker3.createEvent(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                source = StringDecoder.decode(""),
            )
        )
    }
}
