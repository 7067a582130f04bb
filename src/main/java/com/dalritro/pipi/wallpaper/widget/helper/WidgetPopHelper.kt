/*
 * One call that asks WidgetManager to pin the quick-entry widget from the given activity, tagging
 * the request with its code so the pin callback can tell which widget was added.
 */
package com.dalritro.pipi.wallpaper.widget.helper

import android.app.Activity
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget

/** Offers the quick-entry widget for the home screen: asks the launcher to pin it. */
object WidgetPopHelper {

    fun show(activity: Activity) {
        WidgetManager.requestPinWidget(activity, QuickEntryAppWidget::class.java, AddWidgetRequestCode.QUICK_ENTRY)
    }
}
