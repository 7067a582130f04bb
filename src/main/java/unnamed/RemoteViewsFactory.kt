/*
 * Builds a new views object on every call, chosen by the bean's code alone.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews

/** Makes the views of a stored widget by its code: the quick entry, or the default widget for any other code. */
object RemoteViewsFactory {

    fun create(context: Context, bean: WidgetBean): BaseRemoteViews =
        if (bean.code == WidgetManager.CODE_NAME) {
            QuickEntryRemoteViews(context, bean)
        } else {
            DefaultWidgetRemoteViews(context, bean)
        }
}
