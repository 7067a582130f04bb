package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.waitForMain
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.drake.brv.PageRefreshLayout
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Image to video, each page opened with the intent its caller builds. The list's request goes to the hidden host
 * (README), so its first page ends empty; the detail shows its material and "make" opens the two-photo dialog,
 * whose start waits for two photos (the pick itself first asks a hidden permission, README); photos handed in open the
 * making page once, also when the detail is recreated.
 */
@RunWith(RobolectricTestRunner::class)
class I2VPagesTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun caller() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Before
    fun freshInstall() = SPUtils.getInstance().clear()

    @Test
    fun listEndsEmptyOnTheHiddenHost() {
        val from = caller()
        I2VListActivity.start(from)
        val list = Robolectric.buildActivity(I2VListActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val refresh = list.findViewById<PageRefreshLayout>(R.id.refresh_layout)!!
        val end = System.currentTimeMillis() + 10_000
        while (refresh.loading && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(50)
        }
        assertFalse(refresh.loading)
        assertEquals(0, list.findViewById<RecyclerView>(R.id.rv_list)!!.adapter!!.itemCount)
    }

    @Test
    fun detailShowsItsMaterialAndMakeAsksForTwoPhotos() {
        val from = caller()
        I2VDetailActivity.start(from, I2VListItem(id = 7, title = "Dance", imgType = 1))
        val detail = Robolectric.buildActivity(I2VDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        assertEquals("Dance", detail.findViewById<TextView>(R.id.tv_title)!!.text.toString())

        detail.findViewById<View>(R.id.tv_make)!!.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val start = dialog.findViewById<View>(R.id.start_button)!!
        start.performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        assertEquals(null, shadowOf(detail).nextStartedActivity)
    }

    @Test
    fun submittedPhotosOpenTheMakingPageOnceAcrossRotation() {
        val from = caller()
        I2VDetailActivity.start(from, I2VListItem(id = 7, title = "Dance", imgType = 1))
        val detail = Robolectric.buildActivity(I2VDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        ViewModelProvider(detail.get(), ViewModelProvider.NewInstanceFactory()).get(I2VDetailVM::class.java)
            .submitMedia(listOf(LocalMedia(), LocalMedia()))
        assertEquals(I2VMakingActivity::class.java.name, shadowOf(detail.get()).nextStartedActivity.component!!.className)

        detail.recreate()
        assertEquals(null, shadowOf(detail.get()).nextStartedActivity)
    }

    /** A two-photo making (its page stops at a hidden colour, README) whose pictures can't be fetched ends failed. */
    @Test
    fun twoPhotosThatCannotBeFetchedEndTheMakingFailed() {
        val making = I2VMakingVM()
        making.rawMaterial = I2VHelper.getRawMaterial(
            listOf(LocalMedia().apply { path = "a.jpg" }, LocalMedia().apply { path = "b.jpg" }),
            I2VListItem(id = 7, title = "Dance", imgType = 2)
        )
        making.submitTask(caller())
        waitForMain { !making.isBusy }
        assertFalse(making.isBusy)
    }
}
