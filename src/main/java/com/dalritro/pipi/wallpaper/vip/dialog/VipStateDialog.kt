/*
 * Presents a full-screen VIP status popup with a background video and a live VIP expiry date.
 * Instances are created only through the companion show(), which wraps the dialog in an XPopup
 * builder. onCreate prepares the player and then runs initView, which calls execute and picks the
 * report text from the grant scene and, for function unlocks, the function scene. onShow records
 * the display in VipCacheHelper and reports an event carrying that text. onDismiss removes the VIP
 * date listener and resets the shown flag. View lookups go through an id-keyed cache shared by all
 * the view hooks.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.VipViewCommon.GrantScene
import unnamed.EventTracker3
import unnamed.Executable
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipCacheHelper

/**
 * VIP 状态提示弹窗
 */
open class VipStateDialog private constructor(
    activity: Activity,
    var params: VipViewCommon.VipViewConfig
) : BaseFullScreenPopupView(activity), Executable {

    companion object {
        /**
         * Because the constructor is private, this is the only entry point, and each call builds
         * and shows a fresh dialog.
         */
        fun show(activity: Activity, params: VipViewCommon.VipViewConfig) {
            XPopup.Builder(activity).asCustom(
                VipStateDialog(activity, params)
            ).show()
        }
    }

    /**
     * Set once in initView and sent as the event content by both the back click and the show
     * event. It stays empty for scenes the when does not list.
     */
    private var tipText = ""

    var mActivity: Activity = activity

    /**
     * The player is prepared in onCreate, bound to the player view in startBgVideo, and attached
     * to the activity in showPlayer.
     */
    private val player: MyVideoPlayer = MyVideoPlayer(activity)

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_vip_state
    }

    override fun bindBackClick() {
        (findCachedView(R.id.imgBack) as ImageView).setOnClickListener {
            EventTracker3.report(
                StringDecoder.decode(""),
                EventTracker3.buildEvent(
                    currentPage = StringDecoder.decode(""),
                    position = StringDecoder.decode(""),
                    buttonName = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    vipType = UserManager.currentUserType().code,
                    content = tipText,
                    extName = params.material?.extName ?: "",
                )
            )
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The player is prepared before initView, so it is ready before execute runs.
        player.prepare()
        initView()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Unregisters the listener that observeVipDate added, so UserManager stops writing into
        // this dismissed dialog's text view. Resetting the flag undoes markDialogShown from
        // onShow.
        UserManager.removeListener(vipDateListener)
        VipCacheHelper.resetDialogShown()
    }

    private fun initView() {
        execute()
        // 根据授权场景确定上报内容
        tipText = when (params.grantScene) {
            GrantScene.HOME_ENTRY -> {
                StringDecoder.decode("")
            }
            GrantScene.PORTRAIT_DRIVER_ENTRY -> {
                StringDecoder.decode("")
            }
            GrantScene.FIRST_LAUNCH -> {
                StringDecoder.decode("")
            }
            GrantScene.OTHER_LAUNCH-> {
                StringDecoder.decode("")
            }
            GrantScene.MINE_ENTRY-> {
                StringDecoder.decode("")
            }
            GrantScene.FUNCTION_UNLOCK -> {
                when (params.functionScene) {
                    FunctionScene.IMG_FACE_CHANGE -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.VIDEO_FACE_CHANGE -> {
                        StringDecoder.decode("")
                    }
                    FunctionScene.PORTRAIT_DRIVER -> {
                        StringDecoder.decode("")
                    }
                    else -> ""
                }
            }
            else -> ""
        }
    }

    override fun startBgVideo() {
        player.setup(
            findCachedView(R.id.playerView) as StyledPlayerView,
            getBgVideoResId()
        )
    }

    override fun playVideoDelayed() {
        (findCachedView(R.id.flCover) as FrameLayout).postDelayed({
            showPlayer()
        }, 0L)
    }

    /**
     * 获取背景视频资源ID
     */
    private fun getBgVideoResId(): Int {
        return params.videoResId
    }

    private val vipDateListener = object : UserManager.ResultCallback {
        // The status argument is ignored. Each callback reloads user info and shows its vipDate,
        // or the decoded fallback text when no user info is loaded.
        override fun onResult(status: Int) {
            (findCachedView(R.id.tvVipDate) as TextView).text =
                UserManager.loadUserInfo()?.vipDate ?: StringDecoder.decode("")
        }
    }

    override fun observeVipDate() {
        UserManager.addListener(vipDateListener)
    }

    override fun execute() {
        super.execute()
    }

    private fun showPlayer() {
        (findCachedView(R.id.flCover) as FrameLayout).visibility = View.GONE
        (findCachedView(R.id.playerView) as StyledPlayerView).visibility = View.VISIBLE

        player.attach(
            mActivity,
            findCachedView(R.id.playerView) as StyledPlayerView
        )
    }

    override fun onShow() {
        super.onShow()
        // Both records are made on every show, and onDismiss clears only the shown flag, not the
        // day record.
        VipCacheHelper.saveTodayRecord() // 记录今天已显示
        VipCacheHelper.markDialogShown() // 标记已经显示过
        EventTracker3.report(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                currentPage = StringDecoder.decode(""),
                position = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                vipType = UserManager.currentUserType().code,
                execId = (params.material?.execId ?: ""),
                content = tipText,
                extName = params.material?.extName ?: "",
            )
        )
    }

    /**
     * Works like the payment dialog's cache: only non-null views are stored, keyed by id.
     */
    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    override fun clearCachedViews() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view
    }
}
