/*
 * Screen that takes one chosen photo and a gender, lets the user pick one of three hairstyle
 * options, runs the hair change through HairChangeExecVM, and shows, compares and saves the
 * result. Nearly every step branches on viewModel.isTestGroupEnabled(): when true, state is read
 * from getTestGroupHolder(); otherwise from getLocalRepo(). The UI flips between an edit state and
 * a result state, while ChangeHairViewHelper tracks the chosen level and the hair list. After the
 * view model finishes work, LiveData observers for loading, view state, save result and unlock
 * result update the UI. initView must call initFromIntent before anything reads the selected media
 * or gender.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setOnThrottleClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual.HairChangeManualDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AdManager2
import unnamed.PageTagHelper
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipCacheHelper
import unnamed.DialogCallback
import unnamed.isNotEmpty
import unnamed.ImageLoader

// --- 换发执行页面 ---

class HairChangeExecVBAct : BaseNatureActivity<ActivityHairChangeExecBinding, HairChangeExecVM>() {

    companion object {
        @JvmField
        val pageTag = StringDecoder.decode("")
        /**
         * Shared by all three option buttons, so a tap on any one blocks taps on every one of them
         * for the next 300 ms.
         */
        private val debounceKey = StringDecoder.decode("")

        /**
         * Packs the page tag, the selected LocalMedia and the gender into the intent; initView
         * reads them back through viewModel.initFromIntent.
         */
        fun start(context: Context, selectedImg: LocalMedia, gender: GenderEnum, inPageTag: PageTag) {
            context.startActivity(
                Intent(context, HairChangeExecVBAct::class.java).apply {
                    PageTagHelper.putPageTag(this, inPageTag)
                    // 已选图片
                    putExtra(StringDecoder.decode(""), selectedImg)
                    putExtra(StringDecoder.decode(""), gender)
                }
            )
        }
    }

    /**
     * Assigned in initView. onBackPressed, showGuideIfNeeded and the click handlers read its level
     * and state, so they must not run before initView.
     */
    private lateinit var hairHelper: ChangeHairViewHelper

    /**
     * Counts how often back has opened the manual dialog. Example: with the option panel visible,
     * the first back sets it to 1 and shows the dialog, the second sets it to 2 and shows it
     * again, and the third leaves the screen.
     */
    private var backPressCount = 0

    /**
     * Result state shows the save button and option panel, hides the edit panel, and clears all
     * four guide panels C to F.
     */
    private fun showResultState() {
        binding.saveButton.visibility = View.VISIBLE
        binding.editPanel.visibility = View.GONE
        binding.optionPanel.visibility = View.VISIBLE
        binding.panelC.visibility = View.GONE
        binding.panelD.visibility = View.GONE
        binding.panelE.visibility = View.GONE
        binding.panelF.visibility = View.GONE
    }

    /**
     * Inverse of showResultState for the main panels. It also hides the guide panels, so a visible
     * guide disappears on the next state switch.
     */
    private fun showEditState() {
        binding.saveButton.visibility = View.GONE
        binding.editPanel.visibility = View.VISIBLE
        binding.optionPanel.visibility = View.GONE
        binding.panelC.visibility = View.GONE
        binding.panelD.visibility = View.GONE
        binding.panelE.visibility = View.GONE
        binding.panelF.visibility = View.GONE
    }

    /**
     * Shows each level's guide panel at most once, using the pendingSave flag for level 1 and the
     * useHolder flag for level 2. These flags are shared by both branches, so a guide shown in one
     * branch suppresses the matching guide in the other.
     */
    private fun showGuideIfNeeded() {
        if (!viewModel.isTestGroupEnabled()) {
            when (viewModel.getLocalRepo().level()) {
                1 -> {
                    if (!viewModel.isPendingSave()) {
                        binding.panelE.visibility = View.VISIBLE
                        viewModel.setPendingSave(true)
                    }
                }

                2 -> {
                    if (!viewModel.isUseHolder()) {
                        binding.panelF.visibility = View.VISIBLE
                        viewModel.setUseHolder(true)
                    }
                }

                else -> {
                    return
                }
            }
            // Keeps the local branch from falling through into the test-group checks below.
            return
        }
        // In the test group, a guide appears only after the helper reports that a hair style has
        // been applied.
        if (!hairHelper.hairApplied) {
            return
        }
        // Only levels 1 and 2 have a guide; higher levels return here.
        if (viewModel.getTestGroupHolder().level() > 2) {
            return
        }
        when (viewModel.getTestGroupHolder().level()) {
            1 -> {
                if (!viewModel.isPendingSave()) {
                    binding.panelC.visibility = View.VISIBLE
                    viewModel.setPendingSave(true)
                }
            }

            2 -> {
                if (!viewModel.isUseHolder()) {
                    binding.panelD.visibility = View.VISIBLE
                    viewModel.setUseHolder(true)
                }
            }

            else -> {
                return
            }
        }
    }

    /**
     * The option panel is visible only in the result state, so this tells whether a result is on
     * screen. Callers use it to choose which event to report.
     */
    private fun isPanelShown() = binding.optionPanel.visibility == View.VISIBLE

    /**
     * Shows option i. Result state is used when a result exists for i, and edit state otherwise.
     * An empty result URL loads the original photo's realPath, while a null URL leaves the preview
     * as it was. In the local branch, markSelected(i) runs either way, so the repo records the
     * choice even when no result exists yet.
     */
    private fun applyOption(i: Int) {
        if (!viewModel.isTestGroupEnabled()) {
            if (viewModel.getLocalRepo().hasResultFor(i)) {
                showResultState()
                // Example: option 2 has a cached result whose URL is empty, so the preview shows
                // the original photo at realPath instead.
                viewModel.getLocalRepo().cacheUrlFor(i, StringDecoder.decode(""))?.let {
                    if (it.isEmpty()) {
                        ImageLoader.load(binding.previewImage, viewModel.getSelectedMedia()?.realPath ?: "", 0)
                    } else {
                        ImageLoader.load(binding.previewImage, it, 0)
                    }
                }
            } else {
                showEditState()
            }
            viewModel.getLocalRepo().markSelected(i)
        } else {
            if (viewModel.getTestGroupHolder().resultAt(i) == null) {
                showEditState()
            } else {
                viewModel.getTestGroupHolder().resultAt(i)?.let {
                    val url = it.resultUrl
                    if (url != null) {
                        if (url.isEmpty()) {
                            ImageLoader.load(binding.previewImage, viewModel.getSelectedMedia()?.realPath ?: "", 0)
                        } else {
                            ImageLoader.load(binding.previewImage, url, 0)
                        }
                    }
                }
                showResultState()
            }
        }
    }

    /**
     * Reports the back event with the current material name. While a result is shown and the
     * dialog has been offered fewer than two times, back opens the manual hairstyle dialog instead
     * of leaving.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        val name = if (viewModel.isTestGroupEnabled()) {
            viewModel.getTestGroupHolder().selectedMaterial()?.name ?: ""
        } else {
            viewModel.getLocalRepo().hairResultAt(hairHelper.level)?.name ?: ""
        }
        viewModel.reportEvent(
            StringDecoder.decode(if(isPanelShown()) "" else ""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            name
        )
        if (backPressCount < 2 && isPanelShown()) {
            backPressCount++
            HairChangeManualDialog.show(
                this, viewModel.getGender(), viewModel.getSelectedMedia()?.faceShape ?: -1,
                object : HairChangeManualDialog.Listener2 {
                    override fun onClose() {
                        // Calls the Activity's default back directly, so this override's dialog
                        // logic does not run again.
                        super@HairChangeExecVBAct.onBackPressed()
                    }

                    // In the test group, the helper is reset to idle before unlocking the chosen
                    // material, so the old result state does not stay on screen.
                    override fun onSelect(bean: MaterialBean) {
                        if (viewModel.isTestGroupEnabled()) {
                            hairHelper.showIdleState()
                        }
                        viewModel.unlockWithMaterialId(bean)
                    }
                }
            )
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Order matters here. initFromIntent fills the selected media and gender that every later step
     * reads, and the helper must exist before applyOption and the listeners use it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        // 初始化
        viewModel.initFromIntent(intent)

        viewModel.reportEvent(StringDecoder.decode(""), action = StringDecoder.decode(""))

        hairHelper = ChangeHairViewHelper(this, binding, viewModel.getTestGroupHolder()).also {
            it.setupViewByTestGroup()
            it.startPulseAnimation()
            // When the helper finishes its own flow, the screen returns to the edit state.
            it.doneCallback = {
                showEditState()
            }
        }

        // resultImage shows the cached copy of the chosen photo.
        ImageLoader.load(binding.resultImage, viewModel.getSelectedMedia()?.cacheFileName ?: "", 0)
        // The screen starts on option 1. applyOption sets the panel state first, and the helper
        // then moves to the same level.
        applyOption(1)
        hairHelper.applyLevel(1)

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // All three option buttons follow the same pattern: debounce, report the switch, select
        // the option, then move the helper to that level.
        binding.firstOptionButton.setOnClickListener {
            if (!DebouncingUtils.isValid(debounceKey, 300L)) {
                return@setOnClickListener
            }
            if (viewModel.isTestGroupEnabled()) {
                // name is the result of the option being left, read before the helper's level
                // changes at the end of this handler. name2 tells whether the target option
                // already has a result, which picks the event value.
                val name = viewModel.getTestGroupHolder().resultAt(hairHelper.level)?.name ?: ""
                val name2 = viewModel.getTestGroupHolder().resultAt(1)?.name ?: ""
                viewModel.reportEvent(
                    if (isPanelShown()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    name,
                    if (name2.isNotEmpty()) {
                        StringDecoder.decode("")
                    } else {
                        StringDecoder.decode("")
                    }
                )
                // In the test group, selecting always goes to the edit state, whether or not the
                // option has a result. The local branch lets applyOption decide from its cache.
                viewModel.getTestGroupHolder().select(1)
                showEditState()
            } else {
                val name = viewModel.getLocalRepo().hairResultAt(hairHelper.level)?.name ?: ""
                val name2 = viewModel.getLocalRepo().hairResultAt(1)?.name ?: ""
                viewModel.reportEvent(
                    if (isPanelShown()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    name,
                    if (name2.isNotEmpty()) {
                        StringDecoder.decode("")
                    } else {
                        StringDecoder.decode("")
                    }
                )
                applyOption(1)
            }
            // Runs in both branches, after the event has been reported with the old level.
            hairHelper.applyLevel(1)
        }

        // Same flow as the first option button, for option 2.
        binding.secondOptionButton.setOnClickListener {
            if (!DebouncingUtils.isValid(debounceKey, 300L)) {
                return@setOnClickListener
            }
            if (viewModel.isTestGroupEnabled()) {
                val name = viewModel.getTestGroupHolder().resultAt(hairHelper.level)?.name ?: ""
                val name2 = viewModel.getTestGroupHolder().resultAt(2)?.name ?: ""
                viewModel.reportEvent(
                    if (isPanelShown()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    name, name2.isNotEmpty()
                    .let {
                        if (it) {
                            StringDecoder.decode("")
                        } else {
                            StringDecoder.decode("")
                        }
                    }
                )
                viewModel.getTestGroupHolder().select(2)
                showEditState()
            } else {
                val name = viewModel.getLocalRepo().hairResultAt(hairHelper.level)?.name ?: ""
                val name2 = viewModel.getLocalRepo().hairResultAt(2)?.name ?: ""
                viewModel.reportEvent(
                    if (isPanelShown()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    name,
                    if (name2.isNotEmpty()) StringDecoder.decode("") else StringDecoder.decode("")
                )
                applyOption(2)
            }
            hairHelper.applyLevel(2)
        }

        // Same flow as the first option button, for option 3.
        binding.thirdOptionButton.setOnClickListener {
            if (!DebouncingUtils.isValid(debounceKey, 300L)) {
                return@setOnClickListener
            }
            if (viewModel.isTestGroupEnabled()) {
                val name = viewModel.getTestGroupHolder().resultAt(hairHelper.level)?.name ?: ""
                val name2 = viewModel.getTestGroupHolder().resultAt(3)?.name ?: ""
                viewModel.reportEvent(
                    if (isPanelShown()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    name,
                    if (name2.isNotEmpty()) {
                        StringDecoder.decode("")
                    } else {
                        StringDecoder.decode("")
                    }
                )
                viewModel.getTestGroupHolder().select(3)
                showEditState()
            } else {
                val name = viewModel.getLocalRepo().hairResultAt(hairHelper.level)?.name ?: ""
                val name2 = viewModel.getLocalRepo().hairResultAt(3)?.name ?: ""
                viewModel.reportEvent(
                    if (isPanelShown()) StringDecoder.decode("") else StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    name,
                    if (name2.isNotEmpty()) StringDecoder.decode("") else StringDecoder.decode("")
                )
                applyOption(3)
            }
            hairHelper.applyLevel(3)
        }

        // Press and hold to compare. ACTION_DOWN shows the original photo, and ACTION_UP puts the
        // current result back, using the same empty-URL fallback to realPath as applyOption.
        binding.panelButton.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                ImageLoader.load(binding.previewImage, viewModel.getSelectedMedia()?.cacheFileName ?: "", 0)
            } else if (event.action == MotionEvent.ACTION_UP) {
                if (viewModel.isTestGroupEnabled()) {
                    viewModel.getTestGroupHolder().currentResult()?.let {
                        val url = it.resultUrl
                        if (url != null) {
                            if (url.isEmpty()) {
                                ImageLoader.load(binding.previewImage,
                                    viewModel.getSelectedMedia()?.realPath ?: "", 0
                                )
                            } else {
                                ImageLoader.load(binding.previewImage, url, 0)
                            }
                        }
                    }
                } else {
                    ImageLoader.load(binding.previewImage, viewModel.getLocalRepo().cachePath() ?: "", 0)
                }
            }
            // Consumes every event, so this view keeps receiving the gesture and the ACTION_UP
            // that restores the result.
            true
        }

        // In the test group, the first tap opens the hair list. A tap while the list is showing
        // unlocks the selected material directly for VIP users; other users see the VIP dialog,
        // whose onUnlock does the same unlock.
        binding.sampleView.setOnThrottleClickListener {
            viewModel.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            if (viewModel.isTestGroupEnabled()) {
                if (hairHelper.isHairListShowing()) {
                    if (UserManager.isVip()) {
                        viewModel.getTestGroupHolder().selectedMaterial()?.let {
                            viewModel.unlockWithMaterialId(it)
                        }
                    } else {
                        VipCacheHelper.showVipDialog(
                            this,
                            VipViewCommon.VipViewConfig(
                                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                                FunctionScene.HAIR_CHANGE,
                                viewModel.getTestGroupHolder().currentBean()
                            ),
                            object : DialogCallback {
                                override fun onUnlock() {
                                    viewModel.getTestGroupHolder().selectedMaterial()?.let {
                                        viewModel.unlockWithMaterialId(it)
                                    }
                                }
                            }
                        )
                    }
                } else {
                    hairHelper.showHairList()
                }
            } else {
                // In the local branch, an existing cached result for the current level is shown
                // again; otherwise a new result is requested for that level.
                if (viewModel.getLocalRepo().cachePath().isNotEmpty()) {
                    applyOption(viewModel.getLocalRepo().level())
                } else {
                    viewModel.unlockByHairstylist(viewModel.getLocalRepo().level())
                }
            }
        }

        binding.saveButton.setOnClickListener {
            // This loading is hidden in the save-result observer, whatever the result.
            AdManager2.showLoading(StringDecoder.decode(""))
            viewModel.onClickSave(this)
        }

        // false dismisses the making dialog. true opens it with the current bean from whichever
        // branch is active. If the dialog reports onFinished, the pending request is cancelled.
        viewModel.getLoading().observe(this) {
            if (!it) {
                HairChangeMakingLoading.dismiss()
                return@observe
            }
            var bean =
                if (viewModel.isTestGroupEnabled()) {
                    viewModel.getTestGroupHolder().currentBean()
                } else {
                    viewModel.getLocalRepo().currentBean()
                }
            HairChangeMakingLoading.show(
                this,
                HairChangeMakingLoading.ParamsBean(
                    localMedia = viewModel.getSelectedMedia(),
                    tony = bean,
                    isFree = false,
                    fromPageTag = PageTag(""),
                    gender = viewModel.getGender().code
                ),
                object : HairChangeMakingLoading.LoadingCallback {
                    override fun onFinished() {
                        viewModel.cancelRequest()
                    }
                }
            )
        }

        // 结果图
        viewModel.getViewState().observe(this) {
            // Each view-state emission means a new result. The screen switches to the result
            // state, loads the result into the preview and reports it.
            showResultState()
            if (viewModel.isTestGroupEnabled()) {
                viewModel.getTestGroupHolder().currentResult()?.let { bean ->
                    viewModel.reportEvent(
                        StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        exampleId = bean.name
                    )
                    if (bean.resultUrl.isEmpty()) {
                        ImageLoader.load(binding.previewImage, viewModel.getSelectedMedia()?.realPath ?: "", 0)
                    } else {
                        ImageLoader.load(binding.previewImage, bean.resultUrl, 0)
                    }
                }
            } else {
                ImageLoader.load(binding.previewImage, viewModel.getLocalRepo().cachePath() ?: "", 0)
                viewModel.reportEvent(
                    StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    exampleId = viewModel.getLocalRepo().hairResultAt(viewModel.getLocalRepo().level())?.name ?: ""
                )
            }
            // Must come after showResultState, because showResultState hides the guide panels that
            // this call may show.
            showGuideIfNeeded()
        }

        // 保存结果
        viewModel.getSaveResult().observe(this) {
            AdManager2.hideLoading()
            // Success opens the save dialog with the current bean. Every other result only shows a
            // short toast.
            when (it) {
                is HairChangeSaveResult.Success -> {
                    SaveSuccessDialog.show(
                        this, SaveSuccessDialog.ParamsBean(
                            if (viewModel.isTestGroupEnabled()) viewModel.getTestGroupHolder().currentBean()
                            else viewModel.getLocalRepo().currentBean(),
                            false,
                            PageTag(""),
                            viewModel.getGender().code
                        )
                    )
                }

                else -> {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }
        }

        // 解锁结果
        viewModel.getUnlockResult().observe(this) { (unlocked1, event) ->
            if (event) {
                viewModel.reportEvent(
                    StringDecoder.decode(if (isPanelShown()) "" else ""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""), unlocked1.name ?: ""
                )
            }

            // Refreshes the screen for the test-group holder's level in both branches.
            applyOption(viewModel.getTestGroupHolder().level())
        }
    }
}
