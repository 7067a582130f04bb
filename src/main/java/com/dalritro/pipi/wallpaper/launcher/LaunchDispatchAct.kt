/*
 * Works as a pass-through entry screen that shows its layout, picks a destination by whether a
 * restart is pending, and then finishes itself.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import unnamed.LaunchRouter
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 根据条件分发到对应的入口页，随后结束自身。
 */
class LaunchDispatchAct : AppCompatActivity() {
    private fun dispatchLaunch() {
        if (UserManager.isPendingRestart()) {
            Tag.logDefaultTag(StringDecoder.decode(""))
            LaunchRouter.routeLaunchIntent(this)
        } else {
            Tag.logDefaultTag(StringDecoder.decode(""))
            val intent = this.intent
            // Reusing the incoming intent keeps its action, data and extras; only the target class
            // changes.
            intent.setClass(this, MyLauncherActivity::class.java)
            startActivity(intent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch_dispatch)
        dispatchLaunch()
    }
}
