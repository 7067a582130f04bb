/*
 * Intro screen for one age-change direction, taken from an int intent extra that defaults to the
 * young code. initData stores the direction and loads the matching background image, and initView
 * reports a page event. Tapping ivSet reports an event, asks MediaPicker for a photo under the
 * matching FunctionScene and PageTag, and passes the chosen media on to AgeChangeExecAct. Tapping
 * ivClose reports an event and finishes the screen. The companion start method builds the
 * launching intent from a Type's code.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.MediaCallback
import unnamed.MediaPicker
import unnamed.StringDecoder
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class AgeChangeDetailAct : BaseActivity() {

    /**
     * Only CHANGE_TO_OLD is special-cased below. Any other stored code is treated as the young
     * direction.
     */
    private var changeType = AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code

    /** Reports a tracking event for this page, tagged with the requested change type. */
    private  fun startGeneration(
        action: String,
        appFeaturePath: String = StringDecoder.decode(""),
        styleId: String = StringDecoder.decode("")
    ) {
        // The last parameter depends on whether the extra equals the old code. Any other value,
        // including a missing extra, takes the else branch.
        EventTracker3.track(
            StringDecoder.decode(""), EventTracker3.buildParams(
                StringDecoder.decode(""), appFeaturePath, action, styleId,
                if (intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code) == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) StringDecoder.decode("") else StringDecoder.decode(""),
            )
        )
    }

    override fun initData() {
        super.initData()
        changeType = intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
        // Old gets img_age_change3 and anything else gets img_age_change1. CenterCrop fills ivBg
        // without distorting the image.
        Glide.with(this@AgeChangeDetailAct).load(if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) R.mipmap.img_age_change3 else R.mipmap.img_age_change1).transform(CenterCrop()).into(findViewById<ImageView>(R.id.ivBg))
    }

    override fun initView() {
        super.initView()
        startGeneration(action = "", styleId = StringDecoder.decode(""))
    }
    override fun initEvent() {
        super.initEvent()
        val act = this
        findViewById<ImageView>(R.id.ivSet).setOnClickListener {
            startGeneration(action = StringDecoder.decode(""))
            // The scene and page tag are both chosen from the same old-or-not test. A tap
            // therefore always sends a matching pair.
            MediaPicker.requestAndPick(
                act, MediaPicker.SelectRequest(
                    if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) FunctionScene.AGE_CHANGE_OLD
                    else FunctionScene.AGE_CHANGE_YOUNG,
                    if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) PageTag(StringDecoder.decode("")) else PageTag(StringDecoder.decode("")),
                ),
                object : MediaCallback {
                    override fun onMediaSelected(media: LocalMedia) {
                        // The direction is read again from the intent instead of from changeType.
                        // It is turned back into a Type with fromCode before the exec screen is
                        // started.
                        val intExtra = act.intent.getIntExtra(StringDecoder.decode(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
                        AgeChangeExecAct.run {
                            start(act, media, AgeChangeExecAct.Type.fromCode(intExtra))
                        }
                    }

                    // Cancelling the picker does nothing, so the user stays on this screen.
                    override fun cancel() {}
                }
            )
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            startGeneration(action = StringDecoder.decode(""))
            finish()
        }
    }

    override fun getLayoutId() = R.layout.activity_age_change_detail

    companion object {
        fun start(context: Context, type: AgeChangeExecAct.Type) {
            val intent = Intent(context, AgeChangeDetailAct::class.java)
            // Only the type's code is stored. It is read back with the same decoded key, and a
            // missing value falls back to the young code.
            intent.putExtra(StringDecoder.decode(""), type.code)
            context.startActivity(intent)
        }
    }
}
