package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.ImageServer
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Cartoon photo: the screen opens on the picked photo, a style is made (the backend's host is hidden: it fails), a made result shows and is saved. */
@RunWith(RobolectricTestRunner::class)
class CartoonChangeExecActTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): CartoonChangeExecAct {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CartoonChangeExecAct.start(caller, LocalMedia().apply { path = "/sdcard/DCIM/me.jpg" })
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(CartoonChangeExecAct::class.java, intent).setup().get()
    }

    private fun tapStyle(act: CartoonChangeExecAct, position: Int) {
        val list = act.findViewById<RecyclerView>(R.id.cartoonList)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 300)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun makingFailsWithoutTheBackendAndAMadeResultShowsAndSaves() {
        val act = open()
        val adapter = act.findViewById<RecyclerView>(R.id.cartoonList)!!.adapter as CartoonListAdapter
        assertEquals(2, adapter.itemCount)

        tapStyle(act, 1)
        // the upload's credentials request has no host: the error path hides the loading and keeps the original
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
        assertEquals(0, adapter.selectedPosition)

        ImageServer().use { server ->
            adapter.data[1].result = CartoonResultBean(server.url)
            tapStyle(act, 1)
            assertEquals(1, adapter.selectedPosition)

            act.findViewById<View>(R.id.btSave)!!.performClick()
            ImageServer.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvKnow) != null }
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        }
    }
}
