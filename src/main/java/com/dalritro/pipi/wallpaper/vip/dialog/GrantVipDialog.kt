/*
 * Full-screen VIP purchase popup, built only through the Launcher companion and shown as an XPopup
 * custom view. onCreate sets up views and listeners, then initScene derives the tracking tag from
 * the grant and function scenes before calling execute. Products from PayManager.fetchProducts
 * fill the adapter, which decides which pay types are offered. Picking a pay type or a product
 * refreshes the description text. A purchase runs through debounce, tracking, the agreement check
 * and startPay; success sets viewState so onDismiss reports a grant instead of a plain close.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.PayFailScene
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.adapter.VipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.DensityUtils
import unnamed.DialogCallback
import unnamed.EventTracker3
import unnamed.Executable
import unnamed.MessageDispatcher
import unnamed.PayCallback2
import unnamed.PaySuccessListener
import com.lxj.xpopup.XPopup
import unnamed.PayTypeSelector
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipCacheHelper
import unnamed.VipPayment

/**
 * Vip 弹出框
 */
class GrantVipDialog private constructor(
    var mActivity: Activity,
    var params: VipViewCommon.VipViewConfig,
    private var dialogCallback: DialogCallback
) :
    BaseFullScreenPopupView(mActivity), Executable {

    /**
     * The constructor is private, so show is the entry point; each call wraps a new instance in
     * XPopup and displays it at once.
     */
    companion object Launcher {
        /**
         * 三大参数
         * @param activity 上下文
         *
         */
        fun show(activity: Activity, params: VipViewCommon.VipViewConfig, callback: DialogCallback) {
            XPopup.Builder(activity).asCustom(GrantVipDialog(activity, params, callback)).show()
        }
    }

    // 支付辅助类
    private val payViewHelper = PayViewHelper(mActivity)

    /**
     * Holds currentPayType, which the purchase tracking and startPay read at click time; its
     * change listener is bound in initView.
     */
    private val payTypeSelector = PayTypeSelector()

    /**
     * Owns the product list and selectedIndex; the item click, the purchase button and the pay
     * type listener all index data with selectedIndex.
     */
    private val vipProductAdapter = VipProductAdapter()

    /**
     * Set up in initView, attached to the view in onBind, and released in onDismiss or through
     * releasePlayer.
     */
    private val videoPlayer = MyVideoPlayer(mActivity)

    /**
     * Starts as COMMON and is switched to GRANT_SUCCESS only by the two success callbacks;
     * onDismiss reads it to pick which DialogCallback method to call.
     */
    private var viewState = VipViewCommon.ViewState.COMMON

    /**
     * Filled by initScene and sent with every tracking event and as payChannel; it stays "" for
     * scenes the when does not list.
     */
    private var eventTag = ""

    override fun getImplLayoutId() = R.layout.dialog_grant_vip_full

    /**
     * Order matters: views must exist before initEvent attaches listeners, and initScene runs last
     * so eventTag is set before execute.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        initEvent()
        initScene()
    }

    private fun initView() {
        // 开通按钮缩放动画
        val animation = AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim)
        findViewById<RelativeLayout>(R.id.rlGrantVip).startAnimation(animation)

        // 1. 播放背景视频
        videoPlayer.setup(findViewById(R.id.playerView), getBgVideoResId())

        // 2. 初始化会员列表
        findViewById<RecyclerView>(R.id.vipList).apply {
            layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = vipProductAdapter
            // 除第一个 item 外，设置左侧间距
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Position 0 gets no offset, so the first card sits flush with the list start
                    // and each later card gets an 8dp gap on its left.
                    if (parent.getChildAdapterPosition(view) != 0) {
                        outRect.left = DensityUtils.dp2px(8, this@GrantVipDialog.context)
                    }
                }
            })
        }

        // 3. 初始化支付方式选择
        payTypeSelector.bind(findViewById(R.id.llWxPay), findViewById(R.id.llAliPay), object : PayTypeSelector.PayTypeListener {
            override fun onPayTypeChanged(type: PayType) {
                // 切换支付方式价格展示
                vipProductAdapter.switchPayType(type)
                // The two icons are set as a mirrored pair; pay types other than WX and ALI leave
                // both icons unchanged.
                when(type) {
                    PayType.WX -> {
                        findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_select)
                        findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_unselect)
                    }
                    PayType.ALI -> {
                        findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_unselect)
                        findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_select)
                    }
                    else -> {}
                }

                // Guards against an empty list or a stale selectedIndex, for example when the type
                // changes before products arrive; the description then stays as it was.
                try {
                    val selectedIndex = vipProductAdapter.selectedIndex
                    val selectProduct = vipProductAdapter.data[selectedIndex]
                    showProductDesc(selectProduct)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    }

    /**
     * 检查用户是否已同意协议
     * @param onAgreed 同意后回调
     */
    private fun checkAgreementThen(onAgreed: () -> Unit) {
        // The checkbox is read at click time, not cached.
        if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            onAgreed()
        } else {
            // When it is unchecked, payment continues only from the lambda passed to the confirm
            // dialog, which also ticks the box so the next purchase skips the prompt.
            MakeSureAgree4PayDialog.show(mActivity) {
                // 弹窗确认后，自动勾选协议
                findViewById<CheckBox>(R.id.cbAgree).isChecked = true
                onAgreed()
            }
        }
    }

    private fun initEvent() {
        // 1. 关闭
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {

            // Tracked before dismiss; viewState is still COMMON here, so onDismiss will report
            // close.
            EventTracker3.track(StringDecoder.decode(""), EventTracker3.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                buyUserId = UserManager.getGender().code, eventTag = eventTag,
                extId = params.material?.extName ?: "", functionCode = params.functionScene.let { SceneMapper.toSceneId(it) }
            ))
            dismiss()
        }

        // 2. 点击列表元素
        vipProductAdapter.setOnItemClickListener { _, _, position ->
            vipProductAdapter.selectedIndex = position
            // selectedIndex is stored even when out of range, but the description only updates for
            // a valid position; notifyDataSetChanged redraws every item so the old highlight
            // clears.
            if (position < vipProductAdapter.data.size) showProductDesc(vipProductAdapter.data[position])
            vipProductAdapter.notifyDataSetChanged()
        }

        // 3. 开通会员按钮
        findViewById<RelativeLayout>(R.id.rlGrantVip).setOnClickListener {
            // Taps on the same button within 1000 ms of the last accepted one are dropped, which
            // prevents starting two payments.
            if (!DebouncingUtils.isValid(findViewById<RelativeLayout>(R.id.rlGrantVip), 1000)) return@setOnClickListener

            // An out-of-range selectedIndex yields null, so nothing is tracked and no payment
            // starts.
            val products = vipProductAdapter.data
            (if (vipProductAdapter.selectedIndex < products.size) products[vipProductAdapter.selectedIndex] else null)?.let { selectProduct ->
                EventTracker3.track(StringDecoder.decode(""), EventTracker3.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    buyUserId = UserManager.getGender().code, executeId = params.material?.execId ?: "", eventTag = eventTag,
                    purchaseChannel = payTypeSelector.currentPayType.des, memberDuration = selectProduct.showGoodsName ?: "",
                    extId = params.material?.extName ?: "", functionCode = params.functionScene.let { SceneMapper.toSceneId(it) }))

                // 检查协议是否同意
                checkAgreementThen { startPay(selectProduct) }
            }
        }

        // 4. 协议
        findViewById<TextView>(R.id.tvAgreement).setOnClickListener {
            // The agreement message is assembled by concatenating decoded pieces around the
            // localized hint and the suffix, then handed to MessageDispatcher.
            val suffix = StringDecoder.decode("")
            val hint = UserManager.getLocalizedHint()
            MessageDispatcher.dispatchMessage(
                mActivity,
                StringDecoder.decode("") + hint + StringDecoder.decode("") + suffix + StringDecoder.decode("")
            )
        }
        // 5. 自动续费协议
        findViewById<TextView>(R.id.tvAutoRenewAgreement).setOnClickListener {
            // Same pattern as the agreement link, built around the localized title instead of the
            // hint.
            val suffix = StringDecoder.decode("")
            val title = UserManager.getLocalizedTitle()
            MessageDispatcher.dispatchMessage(
                mActivity,
                StringDecoder.decode("") + title + StringDecoder.decode("") + suffix + StringDecoder.decode("")
            )
        }

    }

    override fun initScene() {
        super.initScene()
        // The tag comes from grantScene; only FUNCTION_UNLOCK looks further at functionScene, and
        // any unlisted scene gives "".
        eventTag = when (params.grantScene) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> StringDecoder.decode("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> StringDecoder.decode("")
            VipViewCommon.GrantScene.HOME_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.MINE_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> StringDecoder.decode("")
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> when(params.functionScene) {
                FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
                FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
                FunctionScene.AGE_CHANGE_OLD -> StringDecoder.decode("")
                FunctionScene.AGE_CHANGE_YOUNG -> StringDecoder.decode("")
                FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decode("")
                FunctionScene.HAIR_CHANGE -> StringDecoder.decode("")
                FunctionScene.IMG_TO_VIDEO -> StringDecoder.decode("")
                FunctionScene.DUAL_FACE_IMG -> StringDecoder.decode("")
                FunctionScene.VIP_MAKE_FREE_TRIAL -> StringDecoder.decode("")
                FunctionScene.LAST_NAME_AVATAR -> StringDecoder.decode("")
                else -> ""
            }
            else -> ""
        }
        // Called after eventTag is assigned, so whatever execute starts already sees the tag.
        execute()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any other viewState calls neither callback; cleanup below still runs.
        when (viewState) {
            VipViewCommon.ViewState.COMMON -> dialogCallback.close()
            VipViewCommon.ViewState.GRANT_SUCCESS -> dialogCallback.onGrantSuccess()
            else -> {}
        }
        videoPlayer.release()
        payViewHelper.detach()
        // Pairs with markDialogShown in onShow.
        VipCacheHelper.resetDialogShown()
    }

    /**
     * Lets callers free the player without dismissing; onDismiss still calls release afterwards.
     */
    fun releasePlayer() {
        videoPlayer.release()
    }

    override fun onShow() {
        super.onShow()
        // 保存展示记录
        VipCacheHelper.saveTodayRecord()
        VipCacheHelper.markDialogShown()

        EventTracker3.track(StringDecoder.decode(""), EventTracker3.buildEvent(
            sourcePage = StringDecoder.decode(""), page = StringDecoder.decode(""), btnName = StringDecoder.decode(""),
            buyUserId = UserManager.getGender().code, executeId = params.material?.execId ?: "",
            eventTag = eventTag, extId = params.material?.extName ?: "", functionCode = SceneMapper.toSceneId(params.functionScene)
        ))
    }

    /**
     * 加载vip 产品
     */
    override fun loadVipProducts() {
        // In the callback, availability is set from the classified products before a default is
        // picked, with ALI preferred. Example: only WX products gives WX available, ALI
        // unavailable, and WX selected. With neither, select is not called.
        PayManager.fetchProducts(onResult = { products ->
            vipProductAdapter.classifyProducts(products)
            // 更新支付方式可用状态
            payTypeSelector.setAvailable(
                vipProductAdapter.hasWxProducts(),
                vipProductAdapter.hasAliProducts()
            )
            // 有支付宝产品时优先选支付宝，否则选微信
            if (vipProductAdapter.hasAliProducts()) {
                payTypeSelector.select(PayType.ALI)
            } else if (vipProductAdapter.hasWxProducts()) {
                payTypeSelector.select(PayType.WX)
            }
        })
    }

    /**
     * onBind
     */
    override fun onBind() {
        // 延迟显示视频
        findViewById<FrameLayout>(R.id.flCover).postDelayed(Runnable {
            // Posted with a 0 ms delay, so it runs on a later pass of the main looper, after the
            // current setup finishes; the cover is hidden and the player shown before attach.
            findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
            findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
            videoPlayer.attach(mActivity, findViewById<StyledPlayerView>(R.id.playerView))
        }, 0)

        // 支付成功回调
        payViewHelper.successCallback = object : PaySuccessListener {
            // Same effect as the payment listener's success, so the grant is reported whichever
            // path signals it first.
            override fun onSuccess() {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }
        }
    }

    /**
     * 切换产品
     */
    private fun showProductDesc(product: VipProductBean) {
        // 更新描述文案
        val extDoc = product.goodsExtDoc
        // TextUtils.isEmpty is true for both null and "". INVISIBLE rather than GONE keeps the
        // text's space, so the layout does not shift between products.
        if (!TextUtils.isEmpty(extDoc)) {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductDes).text = extDoc
        } else {
            findViewById<TextView>(R.id.tvProductDes).visibility = View.INVISIBLE
        }
    }

    /**
     * 开始支付
     */
    private fun startPay(product: VipProductBean) {
        // The pay type is read now, so it matches what the user saw when confirming.
        val payment = VipPayment(mActivity, product, payTypeSelector.currentPayType)
        payment.payChannel = eventTag
        payment.baseBean = params.material
        payment.payViewHelper = payViewHelper
        payment.payStatus = SceneMapper.toSceneId(params.functionScene)
        payment.listener = object : PayCallback2 {
            override fun onSuccess() {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }

            // Failure leaves the dialog open and viewState unchanged, so the user can retry.
            override fun onFail(failScene: PayFailScene) {}
        }
        PayManager.pay(payment)
    }

    /**
     * The background video comes from the config, not the layout.
     */
    private fun getBgVideoResId() = params.videoResId
}
