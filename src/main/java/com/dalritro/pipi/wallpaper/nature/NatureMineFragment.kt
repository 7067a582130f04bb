/*
 * Links the mine page's agreement, privacy and setting rows to AppReportUtils calls, and shows the
 * app code from AnalyticsProps.
 */
package com.dalritro.pipi.wallpaper.nature

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.layout_fragment_mine_nature.*
import unnamed.AnalyticsProps
import unnamed.AppReportUtils

class NatureMineFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.layout_fragment_mine_nature

    override fun initView() {
        super.initView()
        // Each handler passes the fragment's context and does nothing when context is null, as it
        // is once the fragment is detached.
        clAgreement.setOnClickListener {
            AppReportUtils.reportOverrideInfo(context ?: return@setOnClickListener)
        }
        clPrivacy.setOnClickListener {
            AppReportUtils.reportWithOverride(context ?: return@setOnClickListener)
        }
        clSetting.setOnClickListener {
            AppReportUtils.reportBasicInfo(context ?: return@setOnClickListener)
        }
        // The app code is read and set once, when the view is initialized.
        appCodeView.setText(AnalyticsProps.getAppCode())
    }
}
