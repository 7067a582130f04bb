/*
 * Builds the default widget's RemoteViews and wires a click on the imgSet view to a pending
 * intent. The intent is made from the widget bean's row and column counts.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews

import com.dayday.show.R
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

class DefaultWidgetRemoteViews(
    context: Context, widgetBean: WidgetBean = WidgetBean()
) : BaseRemoteViews(context, widgetBean) {

    override fun loadData() {
        val pendingIntent = createPendingIntent(
            getPreviewLayoutId(), getWidgetType()
        )
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }

    /**
     * Reports the bean's column count, which loadData and createRemoteViews pass as the second
     * argument.
     */
    override fun getWidgetType(): Int {
        return widgetBean.colNum
    }

    override fun getPreviewLayoutId(): Int {
        return widgetBean.rowNum
    }

    override val layoutResId: Int
        get() = 0

    override fun bindViews() {}

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(
            context.packageName,
            getLayoutId(getPreviewLayoutId(), getWidgetType())
        )
    }

    /**
     * Every row and column pair maps to the same default layout.
     */
    private fun getLayoutId(row: Int, col: Int): Int {
        return R.layout.widget_default_22
    }

}
