/*
 * Backs the About screen. setupViews fills the title, a version label made of a decoded prefix
 * plus the app's version name, and the app name. setupListeners wires the back row to finish this
 * activity and gives each of the three other rows its own action. The disclaimer row builds one
 * message around the localized subtitle and hands it to MessageDispatcher, while the agreement and
 * policy rows pass this activity to AppReportUtils.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.AppReportUtils
import unnamed.MessageDispatcher
import unnamed.StringDecoder
import unnamed.UserManager

class AboutAct : BaseActivity() {

    companion object {
        /**
         * Opens this screen with an explicit intent that carries no extras or flags.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutAct::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun setupViews() {
        super.setupViews()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        // The decoded text is placed directly before the version name, with no separator added
        // here.
        findViewById<TextView>(R.id.tvAboutVersion).text = StringDecoder.decode("") + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    override fun setupListeners() {
        super.setupListeners()
        // Closing the activity returns to whatever screen started it.
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener {
            val extraText = StringDecoder.decode("")
            val subtitle = UserManager.getLocalizedSubtitle()
            // The message is built in a fixed order: a decoded piece, the subtitle, a decoded
            // piece, extraText, then a final decoded piece.
            MessageDispatcher.dispatchMessage(this, StringDecoder.decode("") + subtitle + StringDecoder.decode("") + extraText + StringDecoder.decode(""))
        }
        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener {
            // The user agreement row passes this activity to AppReportUtils.reportOverrideInfo.
            AppReportUtils.reportOverrideInfo(this)
        }
        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener {
            // The policy row calls a different AppReportUtils method, reportWithOverride, with
            // this activity.
            AppReportUtils.reportWithOverride(this)
        }
    }
}
