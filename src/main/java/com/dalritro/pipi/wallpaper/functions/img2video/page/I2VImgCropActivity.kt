/*
 * Lets the user crop a chosen photo, optionally swap it for another picked image, and hand the
 * cropped bitmap to the view model before returning the result to the caller. start launches it
 * for a result with picker parameters, an initial media and a scene number, which initView reads
 * back. setupCropView loads the current media into the crop view. The reselect button and both
 * error dialog actions reopen the picker, which replaces that media and reloads it. On confirm, a
 * dialog shows while the view model handles the crop: a null result shows the face check error
 * dialog, otherwise the media and scene number go back with RESULT_OK.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.dialog.I2VIdentifyingDialog
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setOnThrottleClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vImgCropBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VImgCropVM
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.MediaPicker
import com.lxj.xpopup.XPopup
import unnamed.MediaCallback
import unnamed.StringDecoder
import unnamed.toMediaUri

/**
 * 描述 图生视频-照片裁剪功能页
 */
class I2VImgCropActivity : BaseNatureActivity<ActivityI2vImgCropBinding, I2VImgCropVM>(), CancelAdapt {

    companion object {
        /**
         * Extra keys shared by start and initView; EXTRA_SCENE_TYPE and EXTRA_RESULT_MEDIA are
         * public so the caller can read them from the result intent.
         */
        private val EXTRA_PARAMS = StringDecoder.decode("")
        private val EXTRA_MEDIA = StringDecoder.decode("")
        val EXTRA_SCENE_TYPE = StringDecoder.decode("")
        val EXTRA_RESULT_MEDIA = StringDecoder.decode("")

        /**
         * The caller must match this code in its result handler to recognize this screen's result.
         */
        const val REQUEST_CODE = 10086

        fun start(activity: FragmentActivity, params: I2VImgSelectParams, last1LocalMedia: LocalMedia, sceneType: Int) {
            Intent(activity, I2VImgCropActivity::class.java)
                .apply {
                    putExtra(EXTRA_PARAMS, params)
                    putExtra(EXTRA_MEDIA, last1LocalMedia)
                    putExtra(EXTRA_SCENE_TYPE, sceneType)
                    // Launched inside apply only after all three extras are set.
                    activity.startActivityForResult(this, REQUEST_CODE)
                }
        }
    }

    /**
     * Defaults to 1, the same fallback initView uses when the extra is absent, and is echoed back
     * unchanged in the result.
     */
    private var sceneType: Int = 1

    private var selectedLocalMedia: LocalMedia? = null

    override fun initView(bundle: Bundle?) {
        viewModel.selectParams = intent.getParcelableExtra(EXTRA_PARAMS)
        // Stays null if the extra is missing, and setupCropView then passes a null path to
        // toMediaUri.
        intent.getParcelableExtra<LocalMedia>(EXTRA_MEDIA)?.let { selectedLocalMedia = it }
        sceneType = intent.getIntExtra(EXTRA_SCENE_TYPE, 1)

        setupCropView()

        binding.tvReselect.setOnClickListener { openMediaPicker() }
        binding.tvConfirm.setOnThrottleClickListener {
            onClickConfirm()
        }
        binding.ivBack.setOnClickListener { onBackPressed() }
    }

    private fun setupCropView() {
        lifecycleScope.launch {
            val mimeType = selectedLocalMedia?.realPath
            val mediaUri = mimeType.toMediaUri()
            binding.cropImageView.setImageUriAsync(mediaUri)
        }
    }

    /**
     * Only the error dialog's onPlay passes true; the reselect button and onChangeImage use the
     * default false.
     */
    private fun openMediaPicker(singleSelect:Boolean = false) {
        val selectParams = viewModel.selectParams ?: return

        MediaPicker.pickImgToVideo(this@I2VImgCropActivity, selectParams, singleSelect, object : MediaCallback {
            override fun onMediaSelected(list: List<LocalMedia>) {
                // An empty selection keeps the current image.
                if (list.isEmpty()) return

                //获取autoSize最新的密度参数，重新渲染图片
                AutoSize.cancelAdapt(
                    this@I2VImgCropActivity
                )
                // When several items come back, only the last one is cropped.
                selectedLocalMedia = list.last()
                setupCropView()
            }

            override fun cancel() {
            }
        })
    }

    private fun onClickConfirm(){
        lifecycleScope.launch {
            // With no cropped bitmap nothing happens: no dialog, no result.
            val realBmp = binding.cropImageView.getCroppedImage() ?: return@launch
            val i2vIdentifyingDialog = I2VIdentifyingDialog(this@I2VImgCropActivity)
            i2vIdentifyingDialog.showPopupWindow()

            val lastHandleLocalMedia = viewModel.handleCropBitmap(
                this@I2VImgCropActivity,
                realBmp
            )
            // Both branches dismiss the dialog first, so it never stays over the error popup or
            // the finishing screen.
            if (lastHandleLocalMedia == null) {
                i2vIdentifyingDialog.dismiss()
                showFaceCheckError()
            } else {
                i2vIdentifyingDialog.dismiss()
                Intent().apply {
                    putExtra(EXTRA_SCENE_TYPE, sceneType)
                    putExtra(EXTRA_RESULT_MEDIA, lastHandleLocalMedia)
                    // setResult runs before finish so the caller receives RESULT_OK with the
                    // extras.
                    this@I2VImgCropActivity.setResult(RESULT_OK, this)
                    finish()
                }
            }
        }
    }

    private fun showFaceCheckError() {
        XPopup.Builder(this)
            .asCustom(FaceCheckErrorDialog(this, FunctionScene.IMG_TO_VIDEO, object : FaceCheckErrorDialog.ActionListener {
                override fun onChangeImage() {
                    openMediaPicker(false)
                }
                override fun onPlay() {
                    openMediaPicker(true)
                }
            })).show()

    }

}
