/*
 * Shows a bottom popup listing the user's saved face pictures so one can be chosen for a material,
 * and hands the result to a callback. Only one dialog is tracked at a time: showing a new one
 * dismisses the previous one first. The Set button returns the selected list item or, when none is
 * selected, opens the media picker and returns what it gives. Every route that delivers media sets
 * a flag before dismissing, so dismiss reports cancel only when nothing was delivered. An edit
 * toggle puts the list into edit mode and disables Set meanwhile, and most actions send a tracking
 * event tagged with the material and scene.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import unnamed.EventTracker3
import unnamed.MediaPicker
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager

@SuppressLint("ViewConstructor")
class MyFaceListDialog private constructor(
    context: Context,
    private val params: FaceParams,
    private val callback: MediaCallback
) : BaseBottomPopupView(context) {

    data class FaceParams(
        val item: MaterialBean,
        val scene: FunctionScene
    )

    interface MediaCallback {
        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }

    companion object {
        /**
         * Holds the dialog currently shown. Dismiss clears it only while it still points to that
         * dialog, so an older dialog closing late cannot clear a newer one.
         */
        private var instance: MyFaceListDialog? = null

        fun show(activity: Activity, params: FaceParams, callback: MediaCallback) {
            // Dismissing the old dialog calls its own callback's onCancel if it never delivered
            // media. Exceptions are printed and ignored so the new dialog still opens.
            try {
                instance?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            instance = null

            instance = MyFaceListDialog(activity, params, callback)
            XPopup.Builder(activity).asCustom(instance!!).show()
        }
    }

    // Set once a media item has been handed to the callback
    private var mediaPicked = false

    /**
     * onCancel runs before the base dismiss, and is skipped once selectMedia has set mediaPicked.
     */
    override fun dismiss() {
        if (!mediaPicked) {
            callback.onCancel()
        }
        if (instance === this) instance = null
        super.dismiss()
    }

    override fun onShow() {
        super.onShow()
        trackEvent("", position = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<MinePictureListView>(R.id.minePicList).setConfig(
            MinePictureListView.MinePictureListConfig(
                sceneMode = MinePictureListView.SceneMode.MAKE,
                functionScene = params.scene
            )
        )

        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            // The tracking event is sent only when the list is empty, but the mode toggles either
            // way.
            if (!findViewById<MinePictureListView>(R.id.minePicList).hasItems()) {
                trackEvent(StringDecoder.decode(""))
            }
            toggleEditMode()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            dismiss()
        }

        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvSet)) {
            trackEvent(StringDecoder.decode(""))
            val selectedItem = findViewById<MinePictureListView>(R.id.minePicList).getSelectedItem()
            if (selectedItem == null) {
                // Does nothing if the context is not an Activity, because the picker needs one.
                val activity = context as? Activity ?: return@applySingleDebouncing
                MediaPicker.requestAndPick(
                    activity,
                    MediaPicker.SelectRequest(
                        FunctionScene.VIDEO_FACE_CHANGE,
                        fromPage = PageTag(StringDecoder.decode(""))
                    ),
                    object : unnamed.MediaCallback {
                        override fun onMediaSelected(media: LocalMedia) {
                            // The picked media is saved through SpecialEffectsModuleHelper with 0
                            // before it is delivered. Cancelling the picker does nothing and
                            // leaves this dialog open.
                            SpecialEffectsModuleHelper.saveMedia(media, 0)
                            onMediaPicked(media)
                        }

                        override fun cancel() {
                        }
                    }
                )
            } else {
                selectMedia(selectedItem)
            }
        }

        findViewById<MinePictureListView>(R.id.minePicList).setEventCallback(object : MinePictureListView.EventCallback {
            override fun onItemPicked(media: LocalMedia) {
                onMediaPicked(media)
            }

            // After a selection change the list is reset. If every item is then selected and the
            // list is not empty, edit mode is toggled.
            override fun onSelectionChanged() {
                findViewById<MinePictureListView>(R.id.minePicList).reset()

                if (findViewById<MinePictureListView>(R.id.minePicList).isAllSelected() && findViewById<MinePictureListView>(R.id.minePicList).hasItems()) {
                    toggleEditMode()
                }
            }
        })

        findViewById<MinePictureListView>(R.id.minePicList).loadItem(params.item)
    }

    /**
     * Clears the list selection and toggles edit mode when the list has items, then delivers the
     * media.
     */
    private fun onMediaPicked(media: LocalMedia) {
        findViewById<MinePictureListView>(R.id.minePicList).clearSelection()

        if (findViewById<MinePictureListView>(R.id.minePicList).hasItems()) {
            toggleEditMode()
        }
        selectMedia(media)
    }

    private fun toggleEditMode() {
        // The selected state of tvEdit is the edit-mode flag. The label, Set's enabled state and
        // the list's mode all follow it.
        findViewById<TextView>(R.id.tvEdit).isSelected = !findViewById<TextView>(R.id.tvEdit).isSelected
        val isEditMode = findViewById<TextView>(R.id.tvEdit).isSelected
        findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode(
            if (isEditMode) "" else ""
        )
        findViewById<TextView>(R.id.tvSet).isEnabled = !isEditMode
        findViewById<MinePictureListView>(R.id.minePicList).setEditMode(isEditMode)
    }

    /**
     * Null media does nothing. Otherwise the callback runs first, then the flag is set, then
     * dismiss runs, so dismiss sees mediaPicked as true and skips onCancel.
     */
    private fun selectMedia(media: LocalMedia?) {
        media?.let {
            callback.onMediaSelected(it)
            mediaPicked = true
            dismiss()
        }
    }

    /**
     * The category falls back to an empty string when there is no current material or category
     * name, and enterPath falls back the same way when videoNo is null.
     */
    private fun trackEvent(action: String, page: String = StringDecoder.decode(""), position: String = StringDecoder.decode("")) {
        val currentBean = EffectsDetailAct.currentMaterialList()
        EventTracker3.report(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                eventModel = StringDecoder.decode(""),
                page = page,
                action = action,
                position = position,
                category = currentBean?.category?.categoryName ?: "",
                label = params.item.unlockType().des,
                user = UserManager.getGender().code,
                enterPath = params.item.videoNo ?: "",
                scene = SceneMapper.map(params.scene)
            )
        )
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_my_face_list
}
