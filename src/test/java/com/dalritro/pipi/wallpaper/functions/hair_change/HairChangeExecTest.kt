package com.dalritro.pipi.wallpaper.functions.hair_change

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.waitForMain
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Hair change, opened with the intent its start builds. Its extras share one hidden key (README), so the page gets the
 * gender and no photo: the hairstylist's make (the sample tap) has no photo to upload and ends its loading.
 */
@RunWith(RobolectricTestRunner::class)
class HairChangeExecTest {

    @Before
    fun freshInstall() = SPUtils.getInstance().clear()

    @Test
    fun makeWithoutAnUploadedPhotoEndsItsLoading() {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        HairChangeExecVBAct.start(from, LocalMedia(), GenderEnum.GIRL, PageTag(""))
        val page = Robolectric.buildActivity(HairChangeExecVBAct::class.java, shadowOf(from).nextStartedActivity).setup().get()
        page.findViewById<View>(R.id.sampleView)!!.performClick()
        waitForMain { page.viewModel.getLoading().value == false }
        assertEquals(false, page.viewModel.getLoading().value)
    }
}
