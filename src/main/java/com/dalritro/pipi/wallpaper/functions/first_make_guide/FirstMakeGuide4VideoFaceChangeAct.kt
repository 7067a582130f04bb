/*
 * Shows a first-use guide for video face change: a guide video picked by the user's gender, an
 * animated finger hint, and a make button. loadData fetches a material list and keeps the entry
 * that matches the user's gender in material. Tapping make needs that material: it opens media
 * selection, then sends the chosen media through a gate. The gate starts MakingAct directly, or
 * first goes through a VIP dialog, an ad-unlock dialog, or both. Screen starts, back presses and
 * make taps are each reported to EventTracker3 with the user's gender code, and the player is
 * released on destroy.
 */
package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.content.Context
import android.content.Intent
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.DialogCallback
import unnamed.EventTracker3
import unnamed.JsonRequestLoader
import unnamed.MediaCallback
import unnamed.RequestSender
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipCacheHelper

class FirstMakeGuide4VideoFaceChangeAct : BaseActivity() {

    /**
     * Stays null until a successful response holds an entry matching the user's gender. makeVideo
     * reads it to choose between a toast and the media picker.
     */
    private var material: MaterialBean? = null

    /**
     * Built with this activity when the activity is constructed. initView sets it up with the
     * guide clip and onDestroy releases it.
     */
    private val player = MyVideoPlayer(this)

    override fun getLayoutId(): Int = R.layout.act_first_make_guide_video_face_change

    override fun initView() {
        super.initView()

        // The finger hint animation starts as soon as the view is built and is not stopped
        // anywhere in this class.
        val animator = AnimationUtils.loadAnimation(this, R.anim.anim_effects_guide_dialog_finger)
        val imgFinger = findViewById<ImageView>(R.id.imgFinger)
        imgFinger.startAnimation(animator)

        // BOY gets the boy clip, and every other gender value gets the girl clip.
        val videoId = if (UserManager.getGender() == GenderEnum.BOY) R.raw.guide_video_boy else R.raw.guide_video_girl
        val surfaceView = findViewById<StyledPlayerView>(R.id.surfaceView)
        player.setup(surfaceView, videoId)
    }

    override fun loadData() {
        super.loadData()

        // Both callbacks hide the loading indicator. After an error or a null body, material stays
        // unset, so a later make tap only shows a toast.
        RequestSender().sendRequest(object : JsonRequestLoader.JsonCallback {
            override fun onError(jsonObject: JSONObject?) {
                AdManager2.hideLoading()
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                AdManager2.hideLoading()
                if (jsonObject != null) {
                    val json = jsonObject.optString(StringDecoder.decode(""))
                    // The field is read as a JSON string and parsed by Gson into a list of
                    // MaterialBean.
                    val materials = GsonUtils.fromJson<ArrayList<MaterialBean>>(json, GsonUtils.getListType(MaterialBean::class.java))
                    setMaterialForGender(materials)
                }
            }
        })
    }

    /**
     * Scans the whole list without stopping early, so when several entries share the user's gender
     * code the last one is kept. When none match, material keeps its previous value.
     */
    private fun setMaterialForGender(materials: MutableList<MaterialBean>) {
        val gender = UserManager.getGender().code
        // 性别相关
        for (d in materials) {
            if (d.gender == gender) {
                material = d
            }
        }
    }

    override fun bindListeners() {
        super.bindListeners()

        val rlBack = findViewById<RelativeLayout>(R.id.rlBack)
        rlBack.setOnClickListener { onBackPressed() }

        val tvMake = findViewById<TextView>(R.id.tvMake)
        tvMake.setOnClickListener { onMakeClicked() }
    }

    private fun onMakeClicked() {
        // The event is sent before the material check, so it is recorded even when no material has
        // loaded.
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                gender = UserManager.getGender().code
            )
        )

        makeVideo()
    }

    private fun makeVideo() {
        val material1 = material

        // The local copy lets the null check smart-cast. With no material the user sees a short
        // toast and no picker opens.
        if (material1 == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
        } else {
            // Asks for one medium (count 1) in the video face change scene, and cancelling the
            // picker does nothing.
            SpecialEffectsModuleHelper.selectMedia(this, material1, FunctionScene.VIDEO_FACE_CHANGE, 1, object : MediaCallback {
                override fun cancel() {
                }

                override fun onMediaSelected(media: LocalMedia) {
                    // Reads the field again rather than the local copy, so handleMake gets
                    // whatever material holds when the media comes back.
                    handleMake(material!!, media)
                }
            })
        }
    }

    /**
     * Decides how the user reaches MakingAct. A VIP user, or any user while isFunctionLocked
     * returns true, goes straight to startMaking. A non-VIP user whose SDK is not ready and whose
     * unlock state is 0 sees the VIP dialog. Every other case goes to the ad-unlock dialog.
     */
    private fun handleMake(material: MaterialBean, media: LocalMedia) {
        if (UserManager.isVip() || SpecialEffectsModuleHelper.isFunctionLocked()) {
            startMaking(material, media)
            return
        }

        if (!UserManager.isSdkReady()) {
            if (SpecialEffectsModuleHelper.getUnlockState() == 0) {
                showVipDialog(material, media)
                return
            }
        }

        showAdUnlockDialog(material, media)
    }

    /**
     * 显示看广告解锁弹窗
     */
    private fun showAdUnlockDialog(material: MaterialBean, media: LocalMedia) {
        EffectsFaceChangeAdUnlockDialog.launch(
            this,
            EffectsFaceChangeAdUnlockDialog.Params(
                material,
                media,
                EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: "",
                FunctionScene.VIDEO_FACE_CHANGE
            ),
            object : EffectsFaceChangeAdUnlockDialog.Callback {
                // Unlocking starts making and then closes this guide. Closing the dialog also
                // closes the guide, so the user leaves it either way.
                override fun unlock() {
                    startMaking(material, media)
                    finish()
                }

                override fun close() {
                    finish()
                }
            })
    }

    private fun showVipDialog(material: MaterialBean, media: LocalMedia) {
        VipCacheHelper.showVipDialog(
            this@FirstMakeGuide4VideoFaceChangeAct,
            VipViewCommon.VipViewConfig(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                FunctionScene.VIDEO_FACE_CHANGE,
                material,
            ),
            object : DialogCallback {
                // A VIP grant goes straight to making, and this path does not call finish.
                override fun onGrantSuccess() {
                    startMaking(material, media)
                }

                // Dismissing the VIP dialog falls back to the ad-unlock dialog, so the user still
                // has a way to unlock.
                override fun close() {
                    super.close()
                    showAdUnlockDialog(material, media)
                }
            })
    }

    /**
     * Passes the first-make-guide business scene along with the video face change scene to
     * MakingAct.
     */
    private fun startMaking(material: MaterialBean, media: LocalMedia) {
        MakingAct.start(this, material, media, FunctionScene.VIDEO_FACE_CHANGE, BusinessScene.FIRST_MAKE_GUIDE)
    }

    /**
     * Runs for both the system back action and the rlBack click. The event is tracked before the
     * default handling closes the screen.
     */
    override fun onBackPressed() {
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                gender = UserManager.getGender().code
            )
        )
        super.onBackPressed()
    }

    /**
     * onStart runs each time the activity becomes visible again, so this event can be logged more
     * than once per instance.
     */
    override fun onStart() {
        super.onStart()
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventParam = StringDecoder.decode(""),
                gender = UserManager.getGender().code
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player that initView set up.
        player.release()
    }

    companion object {
        /**
         * Launches the guide with a plain intent and no extras, because material and gender are
         * both looked up inside the activity.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FirstMakeGuide4VideoFaceChangeAct::class.java))
        }
    }
}
