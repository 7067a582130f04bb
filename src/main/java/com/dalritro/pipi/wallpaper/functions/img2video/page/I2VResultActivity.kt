/*
 * Shows a finished image-to-video result. The launcher methods put the result video, a source
 * string and an auto-play flag into the Intent, and initData copies them into I2VResultVM before
 * wiring the UI. Each button, the back action and each share-list tap reports an EventTracker3
 * event only when the view model says the user is logged in; otherwise it starts the view model's
 * login flow. Saving runs through the view model, and its saveState LiveData brings the outcome
 * back here as a dialog or a toast. Playback is handed to an I2VPlayerMgr bound to this activity's
 * lifecycle.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.AppLinkHelper.AppInfo
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vResultBinding
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VResultVM
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.DensityUtils
import unnamed.Logger
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.StringDecoder

/**
 * 静加动结果展示页
 */
class I2VResultActivity: BaseNatureActivity<ActivityI2vResultBinding, I2VResultVM>() {

    /**
     * Holds the extra keys that both launch methods write and initData reads, so writer and reader
     * always use the same keys.
     */
    companion object Launcher {
        private val videoExtraKey = StringDecoder.decode("")

        private val stringExtraKey = StringDecoder.decode("")

        private val autoPlayExtraKey = StringDecoder.decode("")

        private val logTag = StringDecoder.decode("")

        fun launch(context: Context, video: I2VTaskResultVideo, source: String) {
            Intent(context, I2VResultActivity::class.java).apply {
                putExtra(videoExtraKey, video)
                putExtra(stringExtraKey, source)
                putExtra(autoPlayExtraKey, true)
                context.startActivity(this)
            }
        }

        /**
         * Differs from launch only in storing false as the auto-play flag; this activity just
         * passes the flag to setAutoPlay.
         */
        fun launchPaused(context: Context, video: I2VTaskResultVideo, source: String) {
            Intent(context, I2VResultActivity::class.java).apply {
                putExtra(videoExtraKey, video)
                putExtra(stringExtraKey, source)
                putExtra(autoPlayExtraKey, false)
                context.startActivity(this)
            }
        }

    }

    /**
     * Created only by initPlayer once the result URL passes its checks, so it stays null
     * otherwise.
     */
    private var playerMgr: I2VPlayerMgr? = null

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun initData(bundle: Bundle?) {
        // Precondition: the Intent must carry the video extra, as both launchers do; if it is
        // missing, the null fails this non-null cast.
        viewModel.setVideo(
            intent.getSerializableExtra(videoExtraKey) as I2VTaskResultVideo
        )
        // A missing source becomes an empty string, and a missing auto-play flag defaults to true,
        // the same value launch writes.
        viewModel.setSource(intent.getStringExtra(stringExtraKey) ?: "")
        viewModel.setAutoPlay(intent.getBooleanExtra(autoPlayExtraKey, true))
        if (viewModel.isLoggedIn()) {
            EventTracker3.reportPage(viewModel.taskId(), viewModel.source())
        } else {
            viewModel.toLogin("", StringDecoder.decode(""))
        }

        binding.backBtn.setOnClickListener { onBackPressed() }
        // The tracking step depends on login, but MainActivity is opened either way.
        binding.shareBtn.setOnClickListener {
            if (viewModel.isLoggedIn()) {
                EventTracker3.report(viewModel.taskId(), StringDecoder.decode(""), viewModel.source())
            } else {
                viewModel.toLogin(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            startActivity(Intent(this, MainActivity::class.java))
        }
        binding.saveBtn.setOnClickListener {
            if (viewModel.isLoggedIn()) {
                EventTracker3.report(viewModel.taskId(), StringDecoder.decode(""), viewModel.source())
            } else {
                viewModel.toLogin(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            // The save starts regardless of login state, and its result arrives later through
            // saveState.
            viewModel.saveVideo(this)
        }
        // The pair's first element is the state, and its second is the detail added to the failure
        // log; any other state is ignored.
        viewModel.saveState().observe(this@I2VResultActivity) { v ->
            when (v.first) {
                I2VResultVM.SaveState.SUCCESS -> this@I2VResultActivity.showSaveSuccessDialog()
                I2VResultVM.SaveState.SAVED -> ToastUtils.showShort(StringDecoder.decode(""))
                I2VResultVM.SaveState.FAILED -> {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    Logger.e(logTag, StringDecoder.decode("") + v.second)
                }
                else -> {}
            }
        }

        setupShareMediaList()
        initPlayer()
    }

    private fun setupShareMediaList() {
        // Lays out one horizontal row with 12dp gaps, containing every AppInfo value in
        // declaration order, since models is set to the whole enum.
        binding.shareMediaList.linear(RecyclerView.HORIZONTAL).apply {
            divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DensityUtils.dp2px(12, this@I2VResultActivity))
            }
            setup {
                addType<AppInfo>(R.layout.item_activity_i2v_result_share_media)
                onClick(R.id.iv_media_logo) {
                    EventTracker3.report(viewModel.taskId(), StringDecoder.decode(""), viewModel.source())
                    // Opens the app for the tapped item's AppInfo value after reporting the tap.
                    AppLinkHelper.launchApp(context, getModel<AppInfo>())
                }
                onBind {
                    // This when is used as an expression over the enum, so it must be exhaustive:
                    // a new AppInfo value will not compile until it gets an icon here.
                    val iconId = when (getModel<AppInfo>()) {
                        AppInfo.DouYin -> R.mipmap.ic_activity_i2v_result_share_media_douyin
                        AppInfo.Wechat -> R.mipmap.ic_activity_i2v_result_share_media_wechat
                        AppInfo.KS -> R.mipmap.ic_activity_i2v_result_share_media_kuaishou
                    }
                    itemView.findViewById<ImageView>(R.id.iv_media_logo).setImageResource(iconId)
                }
            }.models = AppInfo.values().toList()
        }
    }

    private fun initPlayer() {
        // Returns early, creating no player and leaving the view undecorated, when there is no
        // result or its URL is empty.
        val video = viewModel.taskResult()?.takeIf { it.url.isNotEmpty() } ?: return
        if (!video.url.contains(StringDecoder.decode(""))) return
        playerMgr = I2VPlayerMgr(this, lifecycle)
        binding.playerView.apply {
            // Rounded corners for the player surface
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        DensityUtils.dp2pxFloat(24, view.context)
                    )
                }
            }
            clipToOutline = true
            // Zoom mode fills the view by cropping the video instead of leaving bars, and the
            // controller is hidden.
            resizeMode = RESIZE_MODE_ZOOM
            useController = false
            playerMgr?.playVideo(this, video.url)
        }
    }

    /**
     * Login is checked before the dialog opens and again in its callback, but the dialog is shown
     * whether or not the user is logged in.
     */
    private fun showSaveSuccessDialog() {
        if (!viewModel.isLoggedIn()) {
            viewModel.toLogin(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        MakeResultSaveSuccessDialog(this, FunctionScene.IMG_TO_VIDEO) {
            if (!viewModel.isLoggedIn()) {
                viewModel.toLogin(StringDecoder.decode(""), StringDecoder.decode(""))
            }
        }.run {
            XPopup.Builder(this@I2VResultActivity)
                .asCustom(this)
                .show()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reporting runs after super.onBackPressed(), while the activity is already finishing. The
        // back button calls this same method, so both back paths report once.
        if (viewModel.isLoggedIn()) {
            EventTracker3.report(viewModel.taskId(), StringDecoder.decode(""), viewModel.source())
        } else {
            viewModel.toLogin(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }

}
