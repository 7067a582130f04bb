/*
 * Gender selection screen of the new-user guide. onStart reports a page event. Enter saves
 * whichever radio button is checked, reports the gender and routes non-VIP users to FirstMakeAct
 * and VIP users to MainActivity. Skip goes to MainActivity without saving a gender. Both paths
 * finish this activity, and the back key is ignored.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.EventTracker3
import unnamed.UserManager

/**
 * 性别选择界面
 * */
class GenderSelectAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_gender_select

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, GenderSelectAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 点击跳过
     * */
    private fun onPassClick(view: View) {
        // Skipping reports an event but leaves the stored gender untouched.
        EventTracker3.track(
            groupName = "",
            event = EventTracker3.buildEvent(
                pageName = "",
                elementName = "",
                mId = "",
                actionType = "",
            )
        )
        MainActivity.start(this)
        finish()
    }

    /**
     * 点击进入
     * */
    private fun onEntranceClick(view: View) {
        saveGenderAndContinue()
    }

    override fun onStart() {
        // Called in onStart, so the event fires each time the screen becomes visible, not only on
        // creation.
        super.onStart()
        EventTracker3.track(
            groupName = "",
            event = EventTracker3.buildEvent(
                pageName = "",
                elementName = "",
                actionType = "",
            )
        )
    }

    private fun saveGenderAndContinue() {
        // Girl is checked first. If neither button is checked, nothing is saved, and the event
        // below reports the gender UserManager already holds.
        if (findViewById<RadioButton>(R.id.imgGirl).isChecked) {
            UserManager.setGender(GenderEnum.GIRL)
        } else if (findViewById<RadioButton>(R.id.imgBoy).isChecked) {
            UserManager.setGender(GenderEnum.BOY)
        }
        EventTracker3.track(
            groupName = "",
            event = EventTracker3.buildEvent(
                pageName = "",
                elementName = "",
                mId = "",
                actionType = "",
                gender = UserManager.getGender().code,
            )
        )
        // Only non-VIP users see the first-make guide; VIP users go straight to the main screen.
        if (!UserManager.isVip()) {
            FirstMakeAct.start(this)
        } else {
            MainActivity.start(this)
        }
        // Finishing removes this screen, so back from the next screen does not return here.
        finish()
    }

    // 禁止返回键
    override fun onBackPressed() {
    }

    override fun initView() {
        super.initView()
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<TextView>(R.id.tvPass).setOnClickListener { onPassClick(it) }
        findViewById<TextView>(R.id.tvEntrance).setOnClickListener { onEntranceClick(it) }
    }
}
