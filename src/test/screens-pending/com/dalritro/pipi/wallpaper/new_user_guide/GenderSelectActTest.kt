package com.dalritro.pipi.wallpaper.new_user_guide

import android.view.View
import android.widget.RadioButton
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserManager

/** Onboarding: the chosen gender is kept and a user who is not VIP goes on to the first making. */
@RunWith(RobolectricTestRunner::class)
class GenderSelectActTest {
    @Test
    fun chosenGenderIsKeptAndANonVipUserGoesToTheFirstMaking() {
        val act = Robolectric.buildActivity(GenderSelectAct::class.java).setup().get()
        act.findViewById<RadioButton>(R.id.imgGirl)!!.isChecked = true
        act.findViewById<View>(R.id.tvEntrance)!!.performClick()

        assertEquals(GenderEnum.GIRL, UserManager.getGender())
        assertEquals(FirstMakeAct::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        assertTrue(act.isFinishing)
    }
}
