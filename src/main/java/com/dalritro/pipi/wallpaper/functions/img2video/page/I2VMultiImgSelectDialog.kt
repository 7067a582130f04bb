/*
 * A bottom popup where the user fills two image slots and then submits both images to a shared
 * view model. Tapping a slot opens a media picker. A picked item with an origin URL fills the slot
 * at once; any other item is sent to a crop activity. setMedia is also driven by the view model's
 * mediaChanged stream. The selectedMedia map, keyed by slot, is the shared state: setMedia and
 * removeMedia update it together with the slot's image, remove button and pick area, then call
 * updateConfirmState. Starting submits at once for VIP users, and for everyone else only after the
 * VIP dialog is confirmed.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vImgSelectBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import unnamed.DensityUtils
import unnamed.DialogCallback
import com.bumptech.glide.Glide
import unnamed.MediaPicker
import com.lxj.xpopup.XPopup
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import unnamed.MediaCallback
import unnamed.UserManager
import unnamed.VipCacheHelper
import unnamed.isNotEmpty

class I2VMultiImgSelectDialog(
    private val activity: FragmentActivity,
    private val imgSelectParams: I2VImgSelectParams,
) : BaseBottomPopupView(activity) {

    /**
     * Maps a slot constant to its chosen media. Because the slot is the key, each slot holds at
     * most one entry, so a size of 2 means both slots are filled.
     */
    private val selectedMedia = HashMap<Int, LocalMedia>()
    /**
     * Scoped to the activity, so this instance is shared with anything else that asks the same
     * activity for I2VDetailVM.
     */
    private lateinit var viewModel: I2VDetailVM
    private lateinit var binding: DialogI2vImgSelectBinding

    private fun loadImage(type: Int, url: String) {
        // Center-crops, then gives two of the four corners a 12dp radius depending on the slot,
        // leaving the rest square.
        val option = RequestOptions()
            .transform(
                CenterCrop(),
                GranularRoundedCorners(
                    if (type == FIRST_SLOT) DensityUtils.dp2pxFloat(12, context) else 0f,
                    if (type == SECOND_SLOT) DensityUtils.dp2pxFloat(12, context) else 0f,
                    if (type == FIRST_SLOT) DensityUtils.dp2pxFloat(12, context) else 0f,
                    if (type == SECOND_SLOT) DensityUtils.dp2pxFloat(12, context) else 0f,
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // Any type other than SECOND_SLOT is drawn into firstImage.
        Glide.with(context).load(url)
            .apply(option)
            .into(if (type == SECOND_SLOT) binding.secondImage else binding.firstImage)
    }

    private fun pickMedia(type: Int) {
        MediaPicker.pickImgToVideo(
            activity,
            imgSelectParams,
            false,
            object : MediaCallback {
                override fun onMediaSelected(selectedList: List<LocalMedia>) {
                    // An empty result is ignored, and only the first picked item is used.
                    if (selectedList.isEmpty()) return
                    val selectedMedia = selectedList.first()
                    // Media with an origin URL is used directly, anything else goes through cropping
                    if (selectedMedia.i2VSampleOriginUrl.isNotEmpty()) {
                        setMedia(selectedMedia, type)
                        return
                    }
                    I2VImgCropActivity.start(
                        activity,
                        imgSelectParams,
                        selectedList.first(),
                        type,
                    )
                }

                override fun cancel() {}
            }
        )
    }

    private fun removeMedia(type: Int) {
        // Releases the slot's cached media before the entry is dropped. An empty slot skips the
        // release.
        selectedMedia[type]?.let { I2VCacheReleaseHelper.removeImmediately(it) }
        selectedMedia.remove(type)
        // Clears the image, hides the remove button and makes the pick area clickable again, so
        // the slot can be refilled.
        if (type == SECOND_SLOT) {
            binding.secondImage.setImageDrawable(null)
            binding.secondRemoveButton.visibility = View.GONE
            binding.secondPickArea.isClickable = true
        } else {
            binding.firstImage.setImageDrawable(null)
            binding.firstRemoveButton.visibility = View.GONE
            binding.firstPickArea.isClickable = true
        }
        updateConfirmState()
    }

    /**
     * Example: with only the first slot filled, the size is 1, so the button becomes unclickable
     * at alpha 0.5. Filling the second slot makes the size 2, giving clickable and alpha 1.
     */
    private fun updateConfirmState() {
        val selectedCount = selectedMedia.size
        val isValid = selectedCount >= 2
        val btnConfirm = binding.startButton
        btnConfirm.isClickable = isValid
        btnConfirm.alpha = if (isValid) 1f else 0.5f
    }

    private fun setMedia(media: LocalMedia, type: Int) {
        // Uses the origin URL when it is non-null and non-empty, and otherwise falls back to
        // cacheFileName.
        val path = media.i2VSampleOriginUrl.takeIf { it?.isNotEmpty() == true }
            ?: media.cacheFileName
        // While the slot is filled, its pick area ignores taps, so picking a new image first
        // requires pressing remove.
        if (type == SECOND_SLOT) {
            binding.secondPickArea.isClickable = false
            binding.secondRemoveButton.visibility = View.VISIBLE
        } else {
            binding.firstPickArea.isClickable = false
            binding.firstRemoveButton.visibility = View.VISIBLE
        }
        loadImage(type, path)
        // Overwrites any earlier entry for the slot without releasing that entry's cache.
        selectedMedia[type] = media
        updateConfirmState()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate() {
        // Must run before any listener or observer fires, because every helper reads binding.
        binding = DialogI2vImgSelectBinding.bind(popupImplView)
        viewModel = ViewModelProvider(
            activity,
            ViewModelProvider.NewInstanceFactory()
        ).get(I2VDetailVM::class.java)

        // Each emission is a media item paired with its target slot.
        viewModel.mediaChanged()
            .observe(this) { setMedia(it.first, it.second) }

        binding.firstPickArea.setOnClickListener { pickMedia(FIRST_SLOT) }
        binding.secondPickArea.setOnClickListener { pickMedia(SECOND_SLOT) }
        binding.firstRemoveButton.setOnClickListener { removeMedia(FIRST_SLOT) }
        binding.secondRemoveButton.setOnClickListener { removeMedia(SECOND_SLOT) }
        binding.startButton.setOnClickListener {
            // Setting a click listener makes the view clickable, and updateConfirmState has not
            // run yet at this point, so this check is what blocks submitting with fewer than two
            // images.
            if (selectedMedia.size < 2) return@setOnClickListener

            if (UserManager.isVip()){
                launchOnMain {
                    viewModel.submitMedia(selectedMedia.values.toList())
                }
            }else{
                // For non-VIP users, submission happens only through onConfirm. Closing the dialog
                // does nothing and leaves the selection in place.
                VipCacheHelper.showVipDialog(
                    activity,
                    VipViewCommon.VipViewConfig(VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                        FunctionScene.IMG_TO_VIDEO)
                    ,object : DialogCallback{
                        override fun close() {

                        }

                        override fun onConfirm() {
                            launchOnMain {
                                viewModel.submitMedia(selectedMedia.values.toList())
                            }
                        }

                    })
            }

        }
        // This button only dismisses the popup and submits nothing.
        binding.confirmButton.setOnClickListener { dismiss() }
    }

    override fun getImplLayoutId() = R.layout.dialog_i2v_img_select

    companion object {
        private const val FIRST_SLOT = 1
        private const val SECOND_SLOT = 2

        /**
         * Builds and shows a new dialog on each call. A tap outside the popup dismisses it.
         */
        fun show(activity: FragmentActivity, params: I2VImgSelectParams) {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(true)
                .asCustom(I2VMultiImgSelectDialog(activity, params))
                .show()
        }
    }
}
