/*
 * Process-wide singleton shared by the making screens. prepare loads the feedback reasons from
 * resources into memory, and the current scene is kept in memory for event reports. The free-make
 * count lives in SharedPreferences under one key, so it survives restarts: playEffect adds to it,
 * onTaskFinished takes one away, and isEnabled and isFunctionLocked read it. selectMedia chooses
 * between the saved-photo dialog and the picker and passes the pick back through the caller's
 * callback. prepare must run before the feedback getters, or they return whatever the default
 * FeedbackConfig holds.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.FeedbackConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.json.JSONObject
import unnamed.EventTracker3
import unnamed.MediaCallback
import unnamed.MediaPicker
import unnamed.MediaUtils
import unnamed.SceneMapper
import unnamed.UserManager

/**
 * The making module's shared state: the photo pick with the user's photo library, the free makes of the
 * new-user gift, the scene and effect parameters of the last making, and the feedback reasons.
 */
object SpecialEffectsModuleHelper {

    private const val KEY_FREE_MAKES = "special_effects_free_makes"

    /**
     * Set by setFunctionScene and read by sendExtParams; it stays UNKNOWN until a screen sets it,
     * and as an object field it carries over from one making to the next.
     */
    private var functionScene = FunctionScene.UNKNOWN

    private var feedbackConfig = FeedbackConfig()

    /** Loads the module's settings at launch: the feedback reasons the result page offers. */
    fun prepare() {
        // Reads string arrays from the application's resources, so Utils must already be
        // initialized with the app.
        val res = Utils.getApp().resources
        feedbackConfig = FeedbackConfig(
            badIdeas = res.getStringArray(R.array.feedback_bad_ideas).toList(),
            goodIdeas = res.getStringArray(R.array.feedback_good_ideas).toList()
        )
    }

    /** Reasons offered when the user is not pleased with a result. */
    fun getFeedbackOptions(): List<String> = feedbackConfig.badIdeas

    /** Reasons offered when the user is pleased with a result. */
    fun getUnsatisfiedReasons(): List<String> = feedbackConfig.goodIdeas

    /** Free makes given by the new-user gift; while any remain the function is open without unlocking. */
    fun playEffect(count: Int) {
        // Adds to the stored count rather than replacing it: with 2 left, playEffect(3) stores 5.
        SPUtils.getInstance().put(KEY_FREE_MAKES, freeMakes() + count)
    }

    /**
     * A missing key reads as 0, so a fresh install starts with no free makes.
     */
    private fun freeMakes(): Int = SPUtils.getInstance().getInt(KEY_FREE_MAKES, 0)

    /** True while free makes remain: the user makes without VIP or ad unlock. */
    fun isFunctionLocked(): Boolean = isEnabled()

    /**
     * Both this and isFunctionLocked are true exactly when the stored count is above zero.
     */
    fun isEnabled(): Boolean = freeMakes() > 0

    /** How a locked making is offered: 0 for an ordinary user (VIP first), else by member type. */
    fun getUnlockState(): Int = UserManager.currentUserType().code

    /** A making succeeded: one free make is used up. */
    fun onTaskFinished() {
        val left = freeMakes()
        // The guard keeps the count from dropping below zero: with 1 left it becomes 0, and with 0
        // left nothing is written.
        if (left > 0) SPUtils.getInstance().put(KEY_FREE_MAKES, left - 1)
    }

    fun setFunctionScene(scene: FunctionScene) {
        functionScene = scene
    }

    /** Reports the effect parameters of a finished making under its scene. */
    fun sendExtParams(ext: MakeEffectsExtParams) {
        // The event name comes from the stored functionScene, while the scene inside the payload
        // comes from ext.scene, so the two differ if setFunctionScene was not called for this
        // making.
        EventTracker3.track(
            SceneMapper.sceneName(functionScene),
            JSONObject()
                .put("objectId", ext.objectId)
                .put("objectState", ext.objectState)
                .put("activityEnter", ext.activityEnter)
                .put("eventType", ext.eventType)
                .put("algExpName", ext.algExpName)
                .put("nicePayType", ext.nicePayType)
                .put("scene", SceneMapper.sceneName(ext.scene))
        )
    }

    /** Shows the first-make success dialog over the top screen. */
    fun showDialog(params: MakeSuccess4FirstDialog.Params) {
        // With no activity on top, the dialog is skipped without notice.
        val activity = ActivityUtils.getTopActivity() ?: return
        MakeSuccess4FirstDialog.show(activity, params)
    }

    /** Puts a picked photo into the user's photo library at [index]. */
    fun saveMedia(media: LocalMedia, index: Int = 0) {
        MediaUtils.addMedia(media, index)
    }

    /**
     * Picks the face photo for [material]: from the user's photo library when it holds photos and one is
     * wanted ([count] 1), else straight from the picker; a new photo joins the library.
     */
    fun selectMedia(activity: Activity, material: MaterialBean, scene: FunctionScene, count: Int, callback: MediaCallback) {
        // The saved-photo dialog is offered only for a single pick with a non-empty library; any
        // other count goes to the picker even when photos exist.
        if (count == 1 && MediaUtils.getMediaList().isNotEmpty()) {
            MyFaceListDialog.show(activity, MyFaceListDialog.FaceParams(material, scene), object : MyFaceListDialog.MediaCallback {
                override fun onMediaSelected(media: LocalMedia) = callback.onMediaSelected(media)

                override fun onCancel() = callback.cancel()
            })
            return
        }
        MediaPicker.requestAndPick(activity, MediaPicker.SelectRequest(scene, PageTag(scene.name)), object : MediaCallback {
            override fun onMediaSelected(media: LocalMedia) {
                // Only photos from the picker are stored, at index 0 by default; a photo chosen in
                // the library dialog is passed on without being added again.
                saveMedia(media)
                callback.onMediaSelected(media)
            }

            override fun cancel() = callback.cancel()
        })
    }

    /** Where a downloaded copy of [bean]'s video for [scene] is kept; the player prefers it to the URL. */
    fun getModuleType(scene: FunctionScene, bean: MaterialBean): String =
        File(Utils.getApp().cacheDir, "${scene.name}_${bean.videoNo}.mp4").path
}
