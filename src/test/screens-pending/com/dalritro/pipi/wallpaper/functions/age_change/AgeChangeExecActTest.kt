package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.functions.ImageServer
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Age change: the ages of the type are listed, an unlocked age is made (no backend host: it fails), a made age shows and is saved. */
@RunWith(RobolectricTestRunner::class)
class AgeChangeExecActTest {

    @Test
    fun unlockedAgeIsMadeAndAMadeAgeShowsAndSaves() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AgeChangeExecAct.start(caller, LocalMedia().apply { path = "/sdcard/DCIM/me.jpg" }, AgeChangeExecAct.Type.CHANGE_TO_OLD)
        // not made visible: the list's rows can't be drawn (their colours are hidden strings, AgeListAdapter.kt:34,37)
        val act = Robolectric.buildActivity(AgeChangeExecAct::class.java, shadowOf(caller).nextStartedActivity)
            .create().start().resume().get()
        val adapter = act.findViewById<RecyclerView>(R.id.ageList)!!.adapter as AgeListAdapter
        assertEquals(listOf(0, 50, 65, 80), adapter.data.map { it.age })

        val age65 = adapter.getItem(2)
        UnlockAction(age65, act, 2).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(age65.isUnlock)
        assertNull(age65.ageChangeTaskBean)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)

        ImageServer().use { server ->
            AgeChangeExecCallback(age65, act).onSuccess(AgeChangeTaskBean().apply { resultUrl = server.url })
            assertEquals(2, adapter.selectedPosition)

            act.findViewById<View>(R.id.btSave)!!.performClick()
            ImageServer.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.flAd) != null }
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        }
    }
}
