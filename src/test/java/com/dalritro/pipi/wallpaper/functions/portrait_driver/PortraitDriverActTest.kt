/*
 * Starts the portrait driver page from a bare activity and looks up the HomeItemFragment nested
 * inside its container fragment. It hands that list one material through showMaterials and taps
 * the first row. It checks that the detail page is opened with a Params value for the
 * PORTRAIT_DRIVER scene.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The portrait driver, opened with the intent its start builds: a list of the portrait-driver materials. Its page
 * request goes to the hidden host (README), so the page a server would answer is handed to the list's view callback;
 * a tap opens the material's detail for the portrait driver, where the photo is picked as for a face swap.
 */
@RunWith(RobolectricTestRunner::class)
class PortraitDriverActTest {

    /**
     * Runs only main-looper tasks already due. Fragment transactions and list updates posted by
     * the page run here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun portraitDriverListsItsMaterialsAndOpensTheirDetailForThePortraitDriver() {
        SPUtils.getInstance().clear()
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PortraitDriverAct.start(caller)
        val page = Robolectric.buildActivity(PortraitDriverAct::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        idle()
        // The list is a child fragment, so it has to be found through the container fragment's
        // childFragmentManager and not through the activity's.
        val list = page.supportFragmentManager.findFragmentById(R.id.flContainer)!!
            .childFragmentManager.findFragmentById(R.id.flList) as HomeItemFragment
        // Calls the same view callback a page answer would reach, so the adapter gets one row
        // without a request.
        list.showMaterials(listOf(MaterialBean(materialId = "p1", videoNo = "v1")))
        idle()
        val rows = page.findViewById<RecyclerView>(R.id.listHomeTab)!!
        // RecyclerView creates view holders only during layout. Without this measure and layout
        // pass, findViewHolderForAdapterPosition(0) would return null.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val toDetail = shadowOf(page).nextStartedActivity
        assertEquals(EffectsDetailAct::class.java.name, toDetail.component!!.className)
        // Scans every extra by value rather than by key, so the check does not depend on the key
        // name. It also requires exactly one Params among the extras.
        val params = toDetail.extras!!.keySet().map { toDetail.extras!!.get(it) }.filterIsInstance<EffectsDetailAct.Params>()
        assertEquals(listOf(EffectsDetailAct.Params(FunctionScene.PORTRAIT_DRIVER)), params)
    }
}
