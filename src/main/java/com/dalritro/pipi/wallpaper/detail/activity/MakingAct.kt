/*
 * Shows a progress screen while a face or video task runs. start() packs a MakeData JSON string
 * and two scene enums into the Intent, and parseIntent reads them back, shows the thumbnail and
 * calls startFaceTask, which also loads an ad. The task callbacks drive the progress bar, report
 * tracking events and finally call navigateAfterTask. That either opens MakeResultAct directly or
 * downloads the video and offers a VIP grant dialog. Back navigation is intercepted: it reports a
 * close event and shows a retain dialog, and only confirming that dialog cancels the task and
 * leaves.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.io.File
import kotlin.random.Random
import unnamed.StringDecoder
import unnamed.TaskCallback
import unnamed.TaskFailure
import com.brimelor.base.message.ModelCateSwitchMessage
import unnamed.VipCacheHelper
import unnamed.AdLoader2
import unnamed.AdContainer
import unnamed.DialogCallback
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.SceneMapper
import unnamed.UserManager
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback

/**
 * 制作中页面
 */
class MakingAct : BaseActivity() {

    /**
     * Stays null until parseIntent parses the payload; onPassClick and onBackPressed treat null as
     * no material (empty name, no close event).
     */
    private var makeData: MakeData? = null

    // 功能场景（业务概念）
    private var functionScene: FunctionScene = FunctionScene.UNKNOWN

    // 业务场景（业务概念）
    private var businessScene: BusinessScene = BusinessScene.COMMON
    override fun getLayoutId(): Int = R.layout.activity_making

    /**
     * Reads the scene extras before the payload, so startFaceTask and the tracking calls see the
     * parsed scenes rather than the defaults.
     */
    override fun parseIntent() {
        super.parseIntent()
        // 解析功能场景
        val scene = intent.getSerializableExtra(StringDecoder.decode(""))
        // The safe cast falls back to UNKNOWN when the extra is missing or of another type, so a
        // bad scene extra never throws.
        functionScene = (scene as? FunctionScene) ?: FunctionScene.UNKNOWN
        
        // 解析业务场景
        val businessScene1 = intent.getSerializableExtra(StringDecoder.decode(""))
        businessScene = (businessScene1 as? BusinessScene) ?: BusinessScene.COMMON
        // A missing payload string falls back to a decoded default, which goes through the same
        // Gson parse and try/catch as a real payload.
        val s = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
        // Covers parsing, thumbnail loading and the synchronous part of starting the task; any
        // exception prints the stack and finishes the activity instead of leaving an empty screen.
        try {
            val data = GsonUtils.fromJson(s, MakeData::class.java)
            makeData = data

            findViewById<ImageView>(R.id.ivImage).let {
                ImageLoader.load(
                    it,
                    data.materialBean.thumbUrl ?: "",
                    R.mipmap.img_defalut_item_placeholder,
                    R.mipmap.img_defalut_item_placeholder
                )
            }
            startFaceTask(data)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(it)
        }
        
        findViewById<TextView>(R.id.tvPass).setOnClickListener {
            onPassClick(it)
        }
        // Reads businessScene, so the buttons match the scene only if parseIntent has already set
        // it.
        updateButtonVisibility()
    }

    /**
     * Exactly one of skip and close is visible at a time: FIRST_MAKE_GUIDE shows skip, and every
     * other scene shows close.
     */
    private fun updateButtonVisibility() {
        // 首次制作引导场景：显示跳过，隐藏关闭
        // 其他场景：显示关闭，隐藏跳过
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
            }

            else -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.GONE
                findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Routes through onBackPressed so that closing gets the same tracking event and retain dialog
     * as the system back key.
     */
    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    /**
     * Skip is visible only in the guide scene, where onBackPressed reports nothing, so this is the
     * only event recorded for a skip.
     */
    private fun onPassClick(view: View) {
        val name = makeData?.materialBean?.name ?: ""
        trackMakeEvent(
            eventName = StringDecoder.decode(""),
            eventDesc = StringDecoder.decode(""),
            extraInfo = name
        )

        onBackPressed()
    }

    private fun startFaceTask(data: MakeData) {
        // onBackPressed subtracts this stamp from the current time to report how long the user
        // waited.
        startTimeMs = System.currentTimeMillis()
        loadAd()

        // Model code choice: IMG_FACE_CHANGE uses MODEL_IMAGE, PORTRAIT_DRIVER uses the material's
        // own modelCode (empty if null), and every other scene uses MODEL_VIDEO.
        VideoChangeFaceHelper.start(
            this, RequestTaskParams(
                data.materialBean.activityId ?: "", data.materialBean.videoNo ?: "",
                data.materialBean.materialId ?: "",
                when (functionScene) {
                    FunctionScene.IMG_FACE_CHANGE -> ModelCateSwitchMessage.MODEL_IMAGE
                    FunctionScene.PORTRAIT_DRIVER -> data.materialBean.modelCode ?: ""
                    else -> ModelCateSwitchMessage.MODEL_VIDEO
                }
            ), data.pictureBean, functionScene,
            object : TaskCallback {
                override fun onSubmitted(bean: SubmitTaskBean) {
                    // 以随机倍率放大预计处理时长，作为进度条动画时长
                    val processTimeSecond2 = Random.nextInt(100, 300)
                    findViewById<MakingProgressBar>(R.id.makingProgressBar).startAnimation(
                        bean.processTime * (processTimeSecond2)
                    )

                    // 埋点：视频制作中
                    trackMakeEvent(
                        eventDesc = StringDecoder.decode(""),
                        unlockType = data.materialBean.unlockType().des,
                        videoNo = data.materialBean.videoNo ?: "",
                        duration = bean.processTime.toString(),
                        extraInfo = data.materialBean.name ?: ""
                    )
                }

                // The task result itself is not inspected here; navigateAfterTask decides where to
                // go next.
                override fun onQueried(info: FaceTaskVideoInfo) {
                    navigateAfterTask(data, info)
                }

                override fun onFailed(failure: TaskFailure) {
                    // The failure reason wins over the exception message; TextUtils.isEmpty treats
                    // null and "" alike, so if both are empty the fallback toast is shown, and the
                    // screen always closes.
                    val errorMessage = failure.reason ?: failure.error.message
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtils.showShort(errorMessage)
                    } else {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                    finish()
                }
            })
    }

    /**
     * Only reached after a successful download on the guide path, so the grant scene resolves to
     * FIRST_LAUNCH there; the function scene passed on is always UNKNOWN.
     */
    private fun showVipGrant(data: MakeData, info: FaceTaskVideoInfo) {
        val scene = when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> VipViewCommon.GrantScene.FIRST_LAUNCH
            else -> VipViewCommon.GrantScene.UNKNOWN
        }

        val function = FunctionScene.UNKNOWN
        val recommendMaterialBean = data.materialBean

        VipCacheHelper.showVipDialog(
            this,
            VipViewCommon.VipViewConfig(
                grantScene = scene,
                functionScene = function,
                material = recommendMaterialBean
            ),
            object : DialogCallback {
                // A successful grant opens the result page. Closing the dialog goes to
                // MainActivity instead, so the result page is skipped.
                override fun onGrantSuccess() {
                    openResultPage(data, info)
                    finish()
                }

                override fun close() {
                    MainActivity.start(this@MakingAct);
                    finish()
                }

            }
        )
    }

    /**
     * Effect params and onTaskFinished run before the branch, so both paths get them. Members, and
     * every scene other than the guide, open the result at once. Only a non-member in
     * FIRST_MAKE_GUIDE downloads first and then sees the VIP grant.
     */
    private fun navigateAfterTask(data: MakeData, info: FaceTaskVideoInfo) {
        Tag.logDebug(StringDecoder.decode(""))
        // 发送 特效参数事件
        sendEffectParams(data.materialBean)

        SpecialEffectsModuleHelper.onTaskFinished()

        if (UserManager.isMember() || businessScene != BusinessScene.FIRST_MAKE_GUIDE) {
            Tag.logDebug(StringDecoder.decode(""))
            // 进入结果页
            openResultPage(data, info)
            finish()
            return
        }

        Tag.logDebug(StringDecoder.decode(""))
        downloadVideo(data, info)

    }

    private fun openResultPage(data: MakeData, info: FaceTaskVideoInfo) {
        MakeResultAct.start(
            this, data = MakeResultAct.MakeResultData().apply {
                material = data.materialBean
                // Category comes from the detail screen's current list and is empty when that list
                // or its category is null.
                category = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""
            }, videoPath = info.videoUrl, scene = functionScene,
            businessScene = businessScene
        )
    }

    // 下载视频
    private fun downloadVideo(data: MakeData, info: FaceTaskVideoInfo) {
        // The network scope is tied to this activity's lifecycle. Any failure inside it lands in
        // catch, which shows a toast, logs and finishes.
        scopeNetLife {
            val savePath =
                "${getExternalFilesDir(StringDecoder.decode(""))?.absolutePath}${File.separator}${StringDecoder.decode("")}"
            val file = File(savePath)
            // Removes whatever already exists at savePath before the download writes into that
            // directory.
            if (file.exists()) {
                file.delete()
            }

            // await suspends until the download completes, so the VIP dialog appears only after
            // the file is saved.
            Get<File>(info.videoUrl) {
                setDownloadFileName(StringDecoder.decode(""))
                setDownloadDir(savePath)
            }.await()

            showVipGrant(data, info)
        }.catch {
            ToastUtils.showShort(StringDecoder.decode(""))
            Tag.logDebug(StringDecoder.decode(""))
            finish()
        }
    }


    /**
     * 发送特效参数
     * @param bean MaterialBean
     */
    private fun sendEffectParams(bean: MaterialBean) {
        // The function scene is set on the helper before sendExtParams, so the scene and the
        // extension params reach it in that order.
        val variable = SpecialEffectsModuleHelper
        variable.setFunctionScene(functionScene)
        val ext = MakeEffectsExtParams()
        ext.bean = bean
        // objectId carries the category name, activityEnter the videoNo and algExpName the
        // material name, each empty when its source is null.
        ext.objectId = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""
        ext.activityEnter = bean.videoNo ?: ""
        ext.eventType = SceneMapper.getEventType(functionScene)
        ext.scene = functionScene
        ext.algExpName = bean.name ?: ""
        variable.sendExtParams(ext)
    }

    // ==================== 埋点相关方法 ====================
    
    /**
     * 开始时间（毫秒）
     */
    private var startTimeMs: Long = 0
    
    /**
     * 上报视频制作相关埋点事件
     * @param eventName 事件名（可选）
     * @param eventDesc 事件描述（可选）
     * @param unlockType 解锁文案（可选）
     * @param videoNo 视频序号（可选）
     * @param duration 持续时间（秒，可选）
     * @param extraInfo 其他数据（可选）
     */
    private fun trackMakeEvent(
        eventName: String = "",
        eventDesc: String = "",
        unlockType: String = "",
        videoNo: String = "",
        duration: String = "",
        extraInfo: String = ""
    ) {
        // 根据业务场景选择事件来源
        val eventSource = if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        
        // 获取素材栏目
        val categoryName = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""
        
        // 获取会员信息
        val vipInfo = UserManager.getVipInfo().code
        
        // 获取跳转页面和具体位置（通过场景映射器获取）
        val sceneMapper = SceneMapper
        // eventPage comes from SceneMapper.getEventType and eventStage from SceneMapper.eventPage,
        // both keyed only by functionScene.
        val eventPage = sceneMapper.getEventType(functionScene)
        val eventStage = sceneMapper.eventPage(functionScene)
        
        // 构建并上报事件
        EventTracker3.report(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                StringDecoder.decode(""),
                eventSource,
                eventName,
                eventDesc,
                categoryName,
                unlockType,
                vipInfo,
                videoNo,
                eventPage,
                duration = duration,
                extraInfo = extraInfo,
                eventStage = eventStage
            )
        )
    }

    private fun loadAd() {
        // Timeout is enabled, so the ad request does not wait indefinitely; it runs alongside the
        // task submission started in startFaceTask.
        val adBuilder = AdLoader2.AdLoaderBuilder(AdTag.AD_55001).enableTimeout()
        val adContainer = AdContainer()
        adContainer.setContainerView(findViewById<FrameLayout>(R.id.flAd))
        adBuilder.withAdContainer(adContainer).build().showAd(this)
    }

    /**
     * Does not leave immediately: it only reports and shows the retain dialog, and leaving happens
     * solely through the dialog's confirm path.
     */
    override fun onBackPressed() {
        // 埋点：关闭制作页
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                // 首次制作引导场景不需要上报跳过埋点
            }

            else -> {
                val data = makeData
                if (data != null) {
                    // Integer division drops fractions: a wait of 12,345 ms is reported as 12
                    // seconds.
                    val duration =
                        (System.currentTimeMillis() - startTimeMs) / 1000  // 转换为秒
                    trackMakeEvent(
                        eventName = StringDecoder.decode(""),
                        eventDesc = StringDecoder.decode(""),
                        unlockType = data.materialBean.unlockType().des,
                        videoNo = data.materialBean.videoNo ?: "",
                        duration = duration.toString(),
                        extraInfo = data.materialBean.name ?: ""
                    )
                }
            }
        }

        // Scene and material name are captured before the dialog is built; the callback below
        // still reads the current businessScene field.
        val tarCurrentMode = functionScene
        val tarBusinessScene = businessScene
        val tarMakeData = makeData
        val materialName = tarMakeData?.materialBean?.name ?: ""

        val dialog =
            MakingRetainDialog(
                this,
                tarCurrentMode,
                tarBusinessScene,
                materialName,
                object : ResultCallback<Boolean> {
                    override fun call(isConfirm: Boolean) {
                        // Declining does nothing, so the screen and the running task stay as they
                        // were.
                        if (isConfirm) {
                            when (businessScene) {
                                // Guide confirm: cancel the task, open MainActivity and finish
                                // FirstMakeAct, then close this screen via the base back handling,
                                // not this override, so the dialog is not shown again.
                                BusinessScene.FIRST_MAKE_GUIDE -> {
                                    // 首次制作引导场景：取消制作，直接退出功能并跳转首页，不上报确认/取消埋点
                                    VideoChangeFaceHelper.cancel()
                                    // 跳转到首页
                                    MainActivity.start(this@MakingAct)
                                    // 关闭FirstMakeAct
                                    ActivityUtils.finishActivity(FirstMakeAct::class.java)
                                    super@MakingAct.onBackPressed()
                                    return
                                }

                                else -> {
                                    // 取消制作
                                    VideoChangeFaceHelper.cancel()
                                    // Calls the superclass directly; calling this override would
                                    // show the retain dialog again.
                                    super@MakingAct.onBackPressed()
                                    // 确认关闭不需要上报埋点
                                }
                            }
                        }
                    }
                }
            )


        XPopup.Builder(this)
            .asCustom(dialog)
            .show()
    }

    /**
     * Carried between start and parseIntent as a Gson JSON string, so both fields must survive
     * Gson round-tripping.
     */
    data class MakeData(val materialBean: MaterialBean, val pictureBean: LocalMedia)

    companion object {

        /**
         * 启动制作中功能
         * @param context 上下文
         * @param data 素材数据
         * @param media 本地媒体文件
         * @param scene 功能场景（业务概念）
         * @param businessScene 业务场景（业务概念，用于上报埋点等），默认为普通场景
         */
        fun start(
            context: Context, data: MaterialBean, media: LocalMedia,
            scene: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON
        ) {
            // The three extras are written with the same decoded keys that parseIntent reads; the
            // scenes travel as Serializable enums, and businessScene defaults to COMMON.
            val dataStr = GsonUtils.toJson(MakeData(data, media))
            context.startActivity(Intent(context, MakingAct::class.java).apply {
                putExtra(StringDecoder.decode(""), dataStr)
                putExtra(StringDecoder.decode(""), scene)
                putExtra(StringDecoder.decode(""), businessScene)
            })

        }
    }

}
