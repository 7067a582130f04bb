/*
 * Serves as the entry screen. It first routes a custom push-notification click, then waits on
 * AppConfig.showAdWithListener and turns its callbacks into a result code. Code 200 counts a
 * launch and hands control to LauncherPresenter, which is created lazily on first use. Code 500
 * closes the screen, and any other code is ignored. initView starts the progress view that shows
 * while this runs.
 */
package com.dalritro.pipi.wallpaper.launcher

import com.brimelor.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import kotlinx.android.synthetic.main.activity_launcher.*
import unnamed.AppConfig
import unnamed.StateListener
import unnamed.StringDecoder
import unnamed.UserManager

class MyLauncherActivity : BaseOldActivity() {

    override fun getLayoutId():Int {
        return R.layout.activity_launcher
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    private val launcherPresenter by lazy {
        LauncherPresenter(this)
    }

    override fun initData() {
        // The push click is handled before the ad listener is registered. The launch flow below
        // runs either way, whether or not the intent was a custom push.
        if (PushNotificationCustomManager.isCustomPush(intent)) {
            PushNotificationCustomManager.handleNotificationClick(this, intent)
        }
        // The when has no else branch, so a code other than 200 or 500 leaves the screen as it is.
        observeLaunchResult { code ->
            when (code) {
                200 -> {
                    startLauncher()
                }
                500 -> {
                    finishActivity()
                }
            }
        }
    }

    // Reports 200 once the listener finishes, 500 when its state turns to 2
    private fun observeLaunchResult(callback: (Int) -> Unit) {
            AppConfig.showAdWithListener(this, object : StateListener {
                override fun onStateChanged(state: Int) {
                    if (state == 2) {
                        callback.invoke(500)
                    }
                }

                override fun onFinished() {
                    callback.invoke(200)
                }
            })
    }

    private fun finishActivity() {
        finish()
    }

    fun startLauncher() {
        // The counter is updated before the presenter starts.
        UserManager.incrementLaunchCount()
        launcherPresenter.start()
    }

    override fun initView() {
        super.initView()
        progressLaunch.startProgress()
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("")
    }
}
