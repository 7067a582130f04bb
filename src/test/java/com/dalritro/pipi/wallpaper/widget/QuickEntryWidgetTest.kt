/*
 * Tests the quick-entry widget's lifecycle against the list the app keeps in SharedPreferences
 * under WidgetManager.WIDGET_LIST_KEY. The shadow AppWidgetManager adds a widget, and the provider
 * is then sent the launcher's update and delete broadcasts directly through onReceive. After each
 * step the stored JSON is decoded back to widget ids and compared.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The quick-entry widget as the launcher drives it: an added widget is kept in the app's widget list (made again
 * from it at the next launch), an update of it keeps one entry, and removing it drops it. Its materials come from
 * the feed's hidden host (README), so the widget keeps its first layout.
 */
@RunWith(RobolectricTestRunner::class)
class QuickEntryWidgetTest {

    @Before
    fun freshInstall() = SPUtils.getInstance().clear()

    /**
     * Decodes the stored widget list into its ids. A missing or empty value yields an empty list,
     * so a fresh install reads as having no widgets.
     */
    private fun storedIds(): List<Int> {
        val json = SPUtils.getInstance().getString(WidgetManager.WIDGET_LIST_KEY)
        if (json.isNullOrEmpty()) return emptyList()
        return GsonUtils.fromJson<List<WidgetBean>>(json, GsonUtils.getListType(WidgetBean::class.java)).map { it.appWidgetId }
    }

    @Test
    fun addedWidgetIsKeptUpdatedOnceAndDroppedWhenRemoved() {
        val app = RuntimeEnvironment.getApplication()
        // createWidget assigns a new id and runs the provider's enable and update path, which is
        // what adds the entry.
        val id = shadowOf(AppWidgetManager.getInstance(app))
            .createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget)
        // The entry is written by work queued on the main looper, so the looper is idled before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(id), storedIds())

        // An update for an id that is already stored must not add a second entry: the list stays
        // exactly [id].
        QuickEntryAppWidget().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        assertEquals(listOf(id), storedIds())

        // The delete broadcast carries one id under EXTRA_APPWIDGET_ID, unlike the update's id
        // array, and it empties the list.
        QuickEntryAppWidget().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        assertEquals(emptyList<Int>(), storedIds())
    }
}
