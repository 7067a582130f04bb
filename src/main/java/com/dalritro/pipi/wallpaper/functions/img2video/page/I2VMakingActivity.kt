/*
 * Runs the image-to-video making screen. It reads the material from the launching intent into the
 * view model. It then either starts the task at once (two-image type) or shows sample images and
 * waits for the subscribe button, which first checks VIP status. Starting hides the top group,
 * runs a simulated progress bar and shows a preview thumbnail and video. The view model's video
 * LiveData opens the result screen, and its status LiveData returns a code to the caller. Back
 * either shows an unfinished-task dialog while busy, or reopens the media picker and relaunches
 * this screen with the new selection.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.slideOutLeft
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vMakingBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.PhToVodGraphDto
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.dialog.I2VUnFinishTipDialog
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.lang.ref.WeakReference
import java.util.Locale
import razerdp.basepopup.BasePopupWindow
import unnamed.DensityUtils
import unnamed.DialogCallback
import unnamed.ImageLoader
import unnamed.MediaPicker
import unnamed.EventTracker3
import unnamed.MediaCallback
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipCacheHelper

/**
 * 图转视频-过程界面
 */
class I2VMakingActivity
    : BaseNatureActivity<ActivityI2vMakingBinding, I2VMakingVM>() {

    // Set only in playVideo when a preview video is played; stays null otherwise.
    private var playerMgr: I2VPlayerMgr? = null

    // The main five-minute progress animation; the secondary sweep reads its running state on each
    // repeat to decide whether to stop itself.
    private var animator: Animator? = null

    override fun isTitleBarEnabled(): Boolean = false

    // Listeners and observers are registered before the listItem check, so they exist even when
    // the material is missing and nothing else is shown.
    override fun initData(savedInstanceState: Bundle?) {
        // When the extra is absent rawMaterial is null, and the safe call leaves listItem null
        // too.
        viewModel.rawMaterial = intent.getParcelableExtra(EXTRA_MATERIAL)
        val rawMaterial = viewModel.rawMaterial
        viewModel.listItem = rawMaterial?.getListItem()

        EventTracker3.trackView(viewModel.statusText, viewModel.itemName)

        binding.vipSubscribe.setOnClickListener {
            EventTracker3.trackClick(viewModel.statusText, StringDecoder.decode(""), viewModel.itemName)
            checkVipAndMake()
        }
        binding.iFinish.setOnClickListener { onBackPressed() }

        viewModel.getVideoLiveData().observe(this) { result ->
            navigateToResult(result)
        }

        viewModel.getStatusLiveData().observe(this) { code ->
            setResultAndFinish(code)
        }

        val listItem = viewModel.listItem

        if (listItem == null) {
            //数据为空
            return
        }

        // Two-image items skip the sample and subscribe step and start the task immediately; every
        // other type shows samples and waits for a vipSubscribe tap.
        if (listItem.imgType == I2VUploadImgType.TWO.type) {
            startMaking()
        } else {
            loadSampleImages()
        }
    }

    // The code is returned in the EXTRA_RESULT extra under RESULT_CANCELED, so the caller must
    // read the data intent rather than rely on the result code alone.
    private fun setResultAndFinish(code: String) {
        val intent = Intent()
        intent.putExtra(EXTRA_RESULT, code)
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    private fun loadSampleImages() {
        val rawMaterial = viewModel.rawMaterial ?: return
        // Returning on an empty list keeps the first() calls below from throwing
        // NoSuchElementException.
        if (rawMaterial.getMediaList().isEmpty()) {
            //数据为空
            return
        }
        val listItem = rawMaterial.getListItem()
        // The wait time is divided by 60 before formatting, e.g. a waitTime of 300 is shown as 5.
        binding.tvSampleTitle.text = String.format(
            Locale.CHINA,
            StringDecoder.decode(""),
            listItem.waitTime / 60
        )

        // Group-type items show only the first image, with the divider and end image hidden.
        if (listItem.imgType == I2VUploadImgType.GROUP.type) {
            //不展示双图，只显示1张
            binding.vSampleDivider.isVisible = false
            binding.ivSampleEnd.isVisible = false

            val original = rawMaterial.getMediaList().first()
            // Prefers the sample origin URL and falls back to the cached file name when it is null
            // or empty.
            val thumbUrl = original.i2VSampleOriginUrl.takeIf { !it.isNullOrEmpty() }
                ?: original.cacheFileName
            ImageLoader.load(binding.ivSampleStart, thumbUrl, DensityUtils.dp2px(24, this))
            return
        }

        //展示原图
        val original = rawMaterial.getMediaList().first()
        val thumbUrl = original.i2VSampleOriginUrl.takeIf { !it.isNullOrEmpty() }
            ?: original.cacheFileName
        ImageLoader.load(binding.ivSampleStart, thumbUrl, DensityUtils.dp2px(24, this))

        // The end image is loaded only when a second media item exists.
        if (rawMaterial.getMediaList().size > 1) {
            val media = rawMaterial.getMediaList()[1]
            val thumbUrl = media.i2VSampleOriginUrl.takeIf { !it.isNullOrEmpty() }
                ?: media.cacheFileName
            ImageLoader.load(binding.ivSampleEnd, thumbUrl, DensityUtils.dp2px(24, this))
        }
    }

    // Finishing here means back from the result screen does not return to this screen.
    private fun navigateToResult(result: I2VTaskResultVideo) {
        I2VResultActivity.launch(this, result, viewModel.itemName)
        finish()
    }

    // Cancels any previous main animation before creating a new one, so repeated calls do not
    // leave two animators updating the bar.
    private fun startProgressAnimation() {
        animator?.cancel()

        //模拟进度，5分钟内从30走到最大值
        animator = ValueAnimator.ofInt(30, binding.pbMakingProgress.max).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 5 * 60 * 1000L
            addUpdateListener { updateProgress(it) }
        }
        animator?.start()

        // Secondary sweep from 0 to max every 5 seconds, repeating forever; no field holds it, so
        // it only stops through the repeat check below.
        val progressAnimator = ValueAnimator
            .ofInt(0, binding.pbMakingProgress.max).apply {
                duration = 5000
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { updateSecondaryProgress(it) }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) = Unit

                    override fun onAnimationCancel(animation: Animator) = Unit

                    // Once the main animator has ended, been cancelled or is null, the sweep
                    // cancels itself at its next repeat, so it can outlast the main one by up to 5
                    // seconds.
                    override fun onAnimationRepeat(animation: Animator) {
                        if (animator?.isRunning != true) {
                            this@apply.cancel()
                        }
                    }
                })
            }
        progressAnimator.start()
    }

    private fun updateProgress(progressAnimator: ValueAnimator) {
        // The cast holds because ofInt animators produce Int values.
        binding.pbMakingProgress.progress = progressAnimator.animatedValue as Int
    }

    private fun updateSecondaryProgress(progressAnimator: ValueAnimator) {
        binding.pbMakingProgress.secondaryProgress = progressAnimator.animatedValue as Int
    }

    private fun startMaking() {
        switchToMakingUI()

        // The UI switch runs first, so the progress screen is already up when the task is
        // submitted.
        viewModel.submitTask(this)
    }

    private fun checkVipAndMake() {
        // Non-VIP users start only after confirming the VIP dialog; closing it leaves the sample
        // screen as it was.
        if (UserManager.isVip()) {
            startMaking()
        } else {
            VipCacheHelper
                .showVipDialog(this, VipViewCommon.VipViewConfig(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.IMG_TO_VIDEO),
                    object : DialogCallback {
                        override fun onConfirm() {
                            startMaking()
                        }

                        override fun close() {}
                    })
        }
    }

    override fun onBackPressed() {
        // While a task is running, back shows the unfinished dialog instead of leaving.
        if (viewModel.isBusy) {
            EventTracker3.trackClick(viewModel.emptyText, StringDecoder.decode(""), viewModel.itemName)
            showUnfinishDialog()
        } else {
            EventTracker3.trackClick(viewModel.statusText, StringDecoder.decode(""), viewModel.itemName)
            // The picker callback holds only a weak reference, so it does nothing if this activity
            // is gone when the selection arrives.
            val weakRef = WeakReference(this)
            // With no list item, the back press returns without finishing the screen.
            val item = viewModel.listItem ?: return
            val isGroup = item.imgType == I2VUploadImgType.GROUP.type
            val checkFace = item.checkFace == 1
            // Keeps graphs with combinType 0 when imgType is 0, and combinType 1 for any other
            // imgType.
            val itemList = item.phToVodGraphDtos.filter { it.combinType == if (item.imgType == 0) 0 else 1 }.map {
                I2VSampleItem(it.graphUrl, it.id, it.combinType)
            }
            val params = I2VImgSelectParams(checkFace, isGroup, itemList)

            MediaPicker
                .pickImgToVideo(this, params, false, object : MediaCallback {

                    // Builds new material from the selection, opens a fresh making screen through
                    // start and finishes this one.
                    override fun onMediaSelected(result: List<LocalMedia>) {
                        val activity = weakRef.get() ?: return
                        val listItem = viewModel.listItem ?: return
                        val newMaterial = I2VHelper.getRawMaterial(result, listItem)
                        start(activity, newMaterial)
                        activity.finish()
                    }

                    // Cancelling the picker closes this screen as well.
                    override fun cancel() {
                        weakRef.get()?.finish()
                    }

                })
        }
    }

    private fun switchToMakingUI() {

        EventTracker3.trackView(viewModel.emptyText, viewModel.itemName)

        //消失动画
        binding.groupTop.hideViewsWithAnimation {
            binding.groupTop.isVisible = false
            binding.groupFooter.isInvisible = true
            binding.groupProgress.isVisible = true
            binding.lottie.playAnimation()
        }


        //progress UI
        val text = StringDecoder.decode("")
        val keyword = StringDecoder.decode("")
        val spannable = SpannableString(text)

        // The colour span covers the first occurrence of the keyword inside the text.
        val startIndex = text.indexOf(keyword)
        val endIndex = startIndex + keyword.length

        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")))
            , startIndex
            , endIndex
            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvDesc.text = spannable

        // The progress animations start at once, while the group slide-out is still running.
        startProgressAnimation()

        //setup预览
        setupPreview()
    }

    //Group内的View逐个执行消失动画，全部结束后回调
    private fun Group.hideViewsWithAnimation(onAllAnimationsEnd: () -> Unit) {
        // Each slide-out end increments the counter, and the callback fires once when it reaches
        // the number of referenced ids; a group with no ids never calls it.
        val totalViews = referencedIds.size
        var completedAnimations = 0
        referencedIds.forEach { id ->
            this@I2VMakingActivity.findViewById<View>(id).slideOutLeft {
                if (++completedAnimations == totalViews) {
                    onAllAnimationsEnd()
                }
            }
        }
    }

    // The thumbnail is shown only for a non-empty URL and is clipped to a 24dp rounded outline;
    // the video plays only when its URL starts with the decoded prefix, otherwise svResult is
    // hidden.
    private fun setupPreview() {
        val vipItem = viewModel.listItem ?: return
        val bannerUrl = vipItem.thumbUrl
        if (bannerUrl.isNotEmpty()) {
            val bannerImg = binding.ivThumb
            bannerImg.isVisible = true
            ImageLoader.load(bannerImg, bannerUrl.trim(), DensityUtils.dp2px(24, bannerImg.context))
            bannerImg.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, DensityUtils.dp2pxFloat(24, view.context))
                }
            }
            bannerImg.clipToOutline = true
        }
        // listItem was already checked for null at the top of this method.
        val result = viewModel.listItem!!
        val video = result.videoUrl
        if (video.isNotEmpty() && video.startsWith(StringDecoder.decode(""))) {
            playVideo(video)
        } else {
            binding.svResult.isVisible = false
        }
    }

    private fun playVideo(videoUrl: String) {
        // The manager gets the activity lifecycle; on a playback error it hides the video view.
        val player = I2VPlayerMgr(this, lifecycle).apply {
            errorListener = (object : I2VPlayerMgr.OnErrorListener {
                override fun onError() {
                    binding.svResult.isVisible = false
                }

            })
        }
        playerMgr = player

        val styledView = binding.svResult
        styledView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, DensityUtils.dp2pxFloat(24, view.context))
            }
        }
        styledView.clipToOutline = true
        // Zoom mode fills the rounded frame by cropping, and the controller is disabled so the
        // preview cannot be controlled by touch.
        styledView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        styledView.setUseController(false)
        player.playVideo(styledView, videoUrl)
    }

    private fun showUnfinishDialog() {
        // Dismissing the dialog, however it happens, sets RESULT_OK and finishes the screen.
        I2VUnFinishTipDialog.show(this, object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                setResult(Activity.RESULT_OK)
                finish()
            }

        })
    }

    companion object {
        @JvmField
        val EXTRA_RESULT: String = StringDecoder.decode("")
        private val EXTRA_MATERIAL: String = StringDecoder.decode("")
        /**
         * Callers match results from this screen against this request code.
         */
        const val REQUEST_CODE = 10000

        /**
         * Launches for a result, so the caller gets RESULT_OK from the unfinished dialog or
         * RESULT_CANCELED with EXTRA_RESULT from a status code.
         */
        fun start(context: Activity, material: I2VMakeRawMaterial) {
            val starter = Intent(context, I2VMakingActivity::class.java)
                .putExtra(EXTRA_MATERIAL, material)
            context.startActivityForResult(starter, REQUEST_CODE)
        }
    }
}
