/*
 * The flow runs from onMaterialClick to the media picker, whose selection calls unlock. unlock
 * then picks one path by a fixed order of checks, and when the user gets through it ends in
 * MakingAct.start. Closing or cancelling any dialog along the way does nothing, so the making
 * simply never starts.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.base.bean.UnlockType
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.FreeGiftDialog
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup

/**
 * A material detail list: knows the material in view and the time spent on it, and takes the user from
 * "use this effect" through the face photo and the unlock (free make, VIP or reward ad) to the making.
 */
interface UnlockHandler {

    val currentBean: MaterialBean?

    /** The page became active: time on it counts from now. */
    fun recordActiveTime()

    fun onMaterialClick(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene) {
        // The picked media travels on to unlock and the making; cancelling the picker ends the
        // flow silently.
        SpecialEffectsModuleHelper.selectMedia(activity, bean, scene, 1, object : MediaCallback {
            override fun onMediaSelected(media: LocalMedia) = unlock(activity, bean, media, scene)

            override fun cancel() {}
        })
    }

    private fun unlock(activity: AppCompatActivity, bean: MaterialBean, media: LocalMedia, scene: FunctionScene) {
        // Wrapped in a lambda so that each unlock route starts the same making, and only when that
        // route succeeds.
        val make = { MakingAct.start(activity, bean, media, scene) }
        // These parameters go to the free-gift and ad-unlocked dialogs; a missing category name or
        // video number becomes an empty string.
        val params = MakeEffectsExtParams().apply {
            this.bean = bean
            objectId = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""
            activityEnter = bean.videoNo ?: ""
            this.scene = scene
        }
        when {
            // The checks run in order. A VIP user or a free material makes at once, before any
            // lock or VIP check. A VIP-type material reaches the VIP dialog only when the function
            // is not locked.
            UserManager.isVip() || bean.unlockType() == UnlockType.Free -> make()
            SpecialEffectsModuleHelper.isFunctionLocked() -> XPopup.Builder(activity)
                .asCustom(FreeGiftDialog(activity, params, object : FreeGiftDialog.Listener {
                    override fun close() {}

                    override fun createVideo() = make()
                })).show()
            // Only a granted VIP leads on to the making.
            bean.unlockType() == UnlockType.VIP -> VipCacheHelper.showVipDialog(
                activity,
                VipViewCommon.VipViewConfig(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
                object : DialogCallback {
                    override fun onGrantSuccess() = make()
                }
            )
            else -> EffectsFaceChangeAdUnlockDialog.launch(
                activity,
                EffectsFaceChangeAdUnlockDialog.Params(bean, media, params.objectId, scene),
                object : EffectsFaceChangeAdUnlockDialog.Callback {
                    // Every other type goes to the ad unlock dialog; after its unlock a second
                    // dialog asks for confirmation, and only onConfirm starts the making.
                    override fun unlock() {
                        XPopup.Builder(activity).asCustom(AdsUnlockedDialog(activity, params, object : AdsUnlockedDialog.DialogListener {
                            override fun onConfirm() = make()

                            override fun onClose() {}
                        })).show()
                    }

                    override fun close() {}
                }
            )
        }
    }
}
