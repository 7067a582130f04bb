package com.dalritro.pipi.wallpaper.functions.art_filter

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.ImageServer
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.ArtFilter
import unnamed.ArtFilterCategory
import unnamed.ArtFilterItem
import unnamed.ArtFilterView

/** Art filter: the screen's categories and filters; a filter is made (no backend host: nothing shown), a made one shows and is saved. */
@RunWith(RobolectricTestRunner::class)
class ArtFilterPresenterTest {

    private class Screen : ArtFilterView {
        var tabs = 0
        var filters: List<ArtFilterItem> = emptyList()
        val shown = mutableListOf<ArtFilterPresenter.FilterItem>()
        override fun showFilterList(list: List<ArtFilterItem>) { filters = list }
        override fun showTabs(list: MutableList<ArtFilterCategory>) { tabs = list.size }
        override fun renderState(item: ArtFilterPresenter.FilterItem) { shown += item }
    }

    @Test
    fun filterIsMadeAndAMadeFilterShowsAndSaves() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Screen()
        val presenter = ArtFilterPresenter().apply { setView(screen) }
        presenter.showInitialData()
        assertEquals(4, screen.tabs)
        assertEquals((0..4).toSet(), screen.filters.map { it.itemType }.toSet())

        val photo = LocalMedia().apply { path = "/sdcard/DCIM/me.jpg" }
        presenter.selectFilter(activity, photo, 3)
        assertTrue(screen.shown.isEmpty())

        ImageServer().use { server ->
            val filter = screen.filters[3] as ArtFilter
            filter.result = ArtFilterResultBean(server.url)
            presenter.selectFilter(activity, photo, 3)
            assertEquals(3, screen.shown.single().index)

            presenter.saveResult(activity)
            ImageServer.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvKnow) != null }
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        }
    }
}
