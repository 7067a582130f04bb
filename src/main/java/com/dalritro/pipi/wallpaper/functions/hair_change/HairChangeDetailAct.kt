/*
 * Shows a hair-change detail screen that asks for a gender when none is stored, then loops a
 * gender-specific Lottie animation and lets the user pick one photo. Gender is read and written
 * through UserManager on every call rather than cached, so toggling, refreshing, picking and
 * tracking all see the latest value. initData runs refreshContent either at once or from the
 * gender dialog's callback. A picked photo goes to HairChangeExecVBAct for members and to
 * HairChangeDetectResultDialog for everyone else. Taps and onResume report analytics through
 * trackEvent.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.bumptech.glide.Glide
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.PageTagHelper
import unnamed.ResultCallback
import unnamed.StringDecoder
import unnamed.MediaCallback
import unnamed.UserManager
import unnamed.EventTracker3

/**
 * 换头发 详情
 */
class HairChangeDetailAct : BaseActivity() {

    /**
     * The PageTag travels on the intent through PageTagHelper and is read back lazily by the
     * pageTag field.
     */
    companion object Launcher {
        private val debounceKey = StringDecoder.decode("")

        fun start(context: Context, pageTag: PageTag) {
            val intent = Intent(context, HairChangeDetailAct::class.java)
            PageTagHelper.putPageTag(intent, pageTag)
            context.startActivity(intent)
        }
    }

    /**
     * Read on first use and may be null when the intent carries no tag, so users fall back to
     * PageTag("") or an empty FunctionID.
     */
    private val pageTag: PageTag? by lazy { PageTagHelper.getPageTag(intent) }

    override fun getLayoutId(): Int = R.layout.activity_hair_change_detail

    override fun onResume() {
        super.onResume()
        trackEvent(StringDecoder.decode(""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    override fun initData() {
        super.initData()
        // With UNKNOWN, refreshContent would fall into its non-BOY branch, so loading the content
        // waits for the dialog's choice.
        if (queryGender() == GenderEnum.UNKNOWN) {
            GenderSelectDialog.show(this, object : ResultCallback<GenderEnum> {
                override fun call(gender: GenderEnum) {
                    saveGender(gender)
                    refreshContent()
                }
            })
        } else {
            refreshContent()
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(it) }
        findViewById<ImageView>(R.id.ivChangeGender).setOnClickListener { toggleGender(it) }
        findViewById<ImageView>(R.id.ivSet).setOnClickListener { onSetClick(it) }
        findViewById<LottieAnimationView>(R.id.ivImage).setOnClickListener { onImageClick(it) }
    }

    private fun toggleGender(view: View) {
        val current = queryGender()
        // Only BOY switches to GIRL; GIRL and UNKNOWN both switch to BOY.
        saveGender(if (current == GenderEnum.BOY) GenderEnum.GIRL else GenderEnum.BOY)
        refreshContent()
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    private fun onCloseClick(view: View) {
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        finish()
    }

    private fun onSetClick(view: View) {
        pickPhoto()
    }

    private fun onImageClick(view: View) {
        pickPhoto()
    }

    private fun pickPhoto() {
        // The key lives in the companion and is shared by ivSet and ivImage, so a tap on one and
        // then the other within 800 ms opens the picker only once.
        if (!DebouncingUtils.isValid(debounceKey, 800L)) return
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        SpecialEffectsModuleHelper.selectMedia(
            this,
            MaterialBean(),
            FunctionScene.HAIR_CHANGE,
            1,
            object : MediaCallback {
                override fun onMediaSelected(media: LocalMedia) {
                    // Membership is checked when the photo arrives, not when the picker was
                    // opened.
                    if (UserManager.isMember()) {
                        HairChangeExecVBAct.start(
                            this@HairChangeDetailAct,
                            media,
                            queryGender(),
                            pageTag ?: PageTag("")
                        )
                    } else {
                        HairChangeDetectResultDialog.Launcher.show(
                            this@HairChangeDetailAct,
                            queryGender(),
                            media,
                            pageTag
                        )
                    }
                }

                // Cancelling leaves the screen as it is.
                override fun cancel() {}
            }
        )
    }

    private fun saveGender(gender: GenderEnum) {
        UserManager.setGender(gender)
    }

    private fun queryGender(): GenderEnum {
        return UserManager.getGender()
    }

    private fun refreshContent() {
        // Only BOY gets the _0 image; GIRL and UNKNOWN both get _1.
        Glide.with(this)
            .load(
                if (queryGender() == GenderEnum.BOY) R.mipmap.img_hair_change_detail_gender_0
                else R.mipmap.img_hair_change_detail_gender_1
            )
            .into(findViewById<ImageView>(R.id.ivChangeGender))
        // The folder is a shared prefix plus a gender-specific segment; the animation file path
        // and the image folder are both built from it, so they always match the same gender.
        val lottieFolder = StringDecoder.decode("") +
                if (queryGender() == GenderEnum.BOY) StringDecoder.decode("") else StringDecoder.decode("")
        val sReaderPath = lottieFolder + StringDecoder.decode("")
        val assetFolder = lottieFolder + StringDecoder.decode("")
        // The asset loads asynchronously and the listener runs once it succeeds. When
        // refreshContent is called again before an earlier load finishes, whichever load completes
        // last sets the composition on ivImage.
        LottieCompositionFactory.fromAsset(this, sReaderPath)
            .addListener { composition ->
                findViewById<LottieAnimationView>(R.id.ivImage).setImageAssetsFolder(assetFolder)
                findViewById<LottieAnimationView>(R.id.ivImage).setComposition(composition)
                findViewById<LottieAnimationView>(R.id.ivImage).setRepeatCount(LottieDrawable.INFINITE)
                // Resetting progress to 0 restarts the new composition from its first frame, and
                // it then loops forever.
                findViewById<LottieAnimationView>(R.id.ivImage).setProgress(0f)
                findViewById<LottieAnimationView>(R.id.ivImage).playAnimation()
            }
    }

    /**
     * customParam defaults to empty for events without one, and sex is taken from the gender code
     * at the moment of the call, so events sent after a toggle carry the new value.
     */
    private fun trackEvent(eventPoint: String, customParam: String = "") {
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                PageID = StringDecoder.decode(""),
                ModuleName = StringDecoder.decode(""),
                eventPoint = eventPoint,
                customParam = customParam,
                userIsVip = UserManager.getVipState().code,
                FunctionID = pageTag?.info ?: "",
                sex = queryGender().code.toString()
            )
        )
    }
}
