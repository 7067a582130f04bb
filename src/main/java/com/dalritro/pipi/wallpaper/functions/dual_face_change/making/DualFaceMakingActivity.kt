/*
 * Runs the dual-face image making screen. start passes a material and the chosen photos as intent
 * extras, and initView hands them to DualFaceMakingVM. loadData submits the task, and the screen
 * observes uiState to either open the result page with RESULT_OK or show a toast and finish with
 * RESULT_CANCELED. While waiting, a countdown shows the estimated time. Pressing back reports an
 * event and opens a retain dialog, and the page closes only if the user confirms.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceMakingBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.random.Random
import unnamed.DensityUtils
import unnamed.EventTracker3
import unnamed.ImageLoader
import com.blankj.utilcode.util.GsonUtils
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 双脸换图制作界面
 */
class DualFaceMakingActivity :
    BaseNatureActivity<ActivityDualFaceMakingBinding, DualFaceMakingVM>() {

    companion object {

        /**
         * start writes these extras and initView reads them back, so both sides must use the same
         * keys.
         */
        private val MATERIAL_KEY = StringDecoder.decode("")
        private val LIST_KEY = StringDecoder.decode("")
        /**
         * The caller gets RESULT_OK after a result is produced and RESULT_CANCELED on failure,
         * both under this request code.
         */
        const val REQUEST_CODE = 10086

        /**
         * 启动
         * @param activity
         * @param materialBean
         * @param selfImages 本地选取的照片
         */
        fun start(
            activity: Activity,
            materialBean: MaterialBean,
            selfImages: List<LocalMedia>,
        ) {
            val starter = Intent(activity, DualFaceMakingActivity::class.java)
                .putExtra(MATERIAL_KEY, materialBean)
                .putExtra(LIST_KEY, GsonUtils.toJson(selfImages))
            activity.startActivityForResult(starter, REQUEST_CODE)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        reportEvent(source = StringDecoder.decode(""))
        // A missing extra falls back to a decoded default before parsing.
        val list = intent.getStringExtra(LIST_KEY) ?: StringDecoder.decode("")
        viewModel.selectedMedia.addAll(GsonUtils.fromJson<List<LocalMedia>>(list, GsonUtils.getListType(LocalMedia::class.java)))
        // The nullable cast means a missing material leaves material null, which skips the
        // thumbnail and blanks the unlock and video fields reported on back press.
        viewModel.material = intent.getSerializableExtra(MATERIAL_KEY) as MaterialBean?
        viewModel.material?.thumbUrl?.let { url ->
            ImageLoader.load(
                binding.ivThumb,
                url,
                DensityUtils.dp2px(16, this)
            )
        }
        binding.btnBack.setOnClickListener { onBackPressed() }
        // 监听 UI 状态变化
        viewModel.uiState.observe(this) { uiState ->
            when (uiState) {
                is DualFaceMakingVM.UiState.Success -> {
                    // 结果已生成，跳转结果页
                    goToResult(uiState.imgUrl)
                }

                else -> {
                    // 失败，提示并关闭页面
                    ToastUtils.showShort(StringDecoder.decode(""))
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }

        viewModel.estimatedTime.observe(this) { time ->
            // 预计时间乘以随机倍数
            val ratio = Random.nextInt(1, 3)
            binding.tvEstimatedTime.startCountDown(time * ratio)
        }
    }

    /**
     * Starts the task whose outcome arrives through the uiState observer set up in initView.
     */
    override fun loadData() {
        viewModel.submitTask()
    }


    private fun reportEvent(
        action: String = "",
        source: String = "",
        spend_prime:String="",
        video_id:String="",
        spend_stagger:String="",
        video_original:String = "",
    ){
        // The category is empty whenever any link in this chain is null.
        val categoryName = EffectsDetailAct.currentMaterialList()?.category?.categoryName?:""
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action,
                source,
                categoryName,
                spend_prime,
                UserManager.getGender().code,
                video_id,
                SceneMapper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                spend_stagger = spend_stagger,
                是否渠道号 = video_original,
                历史旧渠道号 = SceneMapper.getSceneCode(FunctionScene.DUAL_FACE_IMG)
            )
        )
    }

    private fun goToResult(resultUrl: String) {
        MakeResultAct.start(
                this,
        MakeResultAct.MakeResultData().apply {
            material = viewModel.material
            title = ""
        },
        resultUrl,
        FunctionScene.DUAL_FACE_IMG,
        BusinessScene.COMMON
        )
        // The result is set before finish so the caller sees RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // Integer division truncates to whole seconds, so 12,900 ms becomes 12.
        val stagger = (System.currentTimeMillis() - viewModel.submitTimeMillis) / 1000
        reportEvent(StringDecoder.decode(""),
            StringDecoder.decode(""),
            spend_prime = viewModel.material?.unlockType()?.des?:"",
            video_id = viewModel.material?.videoNo?:"",
            spend_stagger = stagger.toString()
            )
        MakingRetainDialog(this, FunctionScene.DUAL_FACE_IMG, BusinessScene.COMMON, resultCallback = object : ResultCallback<Boolean> {
            override fun call(data: Boolean) {
                // Only a true answer stops polling and leaves. Otherwise the page and its polling
                // keep running.
                if (data) {
                    // 停止轮询
                    viewModel.cancelPolling()
                    // The qualified super is needed inside the anonymous callback, because a plain
                    // onBackPressed() would re-enter this override and open the dialog again.
                    super@DualFaceMakingActivity.onBackPressed()
                }
            }
        }).let { content ->
            XPopup.Builder(this).asCustom(content).show()
        }
    }
}
