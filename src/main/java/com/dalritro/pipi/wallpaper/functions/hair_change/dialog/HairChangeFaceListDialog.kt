/*
 * Shows a bottom popup listing the user's pictures for one material, lets one be chosen and hands
 * it to a SelectionListener, with an edit mode switched from the header and a confirm button that
 * falls back to the media picker. The Launcher companion keeps the latest dialog, dismisses the
 * previous one before showing a new one, and routes every button click back into the instance. A
 * pick, whether from the list or from the picker, ends in applySelection, which sets hasSelection
 * before dismissing so that dismiss reports onCancel only when nothing was handed over. Showing,
 * confirming and cancelling each log an event, as does the edit button when the list is empty.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker3
import unnamed.MediaCallback
import unnamed.MediaPicker
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager

@SuppressLint("ViewConstructor")
class HairChangeFaceListDialog private constructor(
    context: Context,
    private val params: ShowParams,
    private val listener: SelectionListener
) : BaseBottomPopupView(context) {

    /**
     * Exactly one of the two callbacks fires per dialog: onMediaSelected from applySelection, or
     * onCancel from dismiss when nothing was selected.
     */
    interface SelectionListener {
        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }

    data class ShowParams(
        val item: MaterialBean,
        val scene: FunctionScene
    )



    // Set once a picture has been handed to the listener
    private var hasSelection = false

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_face_list
    }

    /**
     * The list needs its config (make mode plus the caller's scene) before bindClick attaches
     * callbacks and loads the material.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<MinePictureListView>(R.id.minePicList).setConfig(
            MinePictureListView.MinePictureListConfig(
                sceneMode = MinePictureListView.SceneMode.MAKE,
                functionScene = params.scene
            )
        )
        bindClick()
    }

    private fun bindClick() {
        val d = this
        findViewById<TextView>(R.id.tvEdit).setOnClickListener { onEditClick(d, it) }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { onCancelClick(d, it) }
        findViewById<BLTextView>(R.id.tvSet).let {
            // Single debouncing drops repeated taps, so the picker cannot open twice and a
            // selection cannot be delivered twice from one burst of taps.
            ClickUtils.applySingleDebouncing(it, View.OnClickListener { v -> onConfirmClick(d, v) })
        }
        findViewById<MinePictureListView>(R.id.minePicList).setEventCallback(object : MinePictureListView.EventCallback {
            override fun onItemPicked(media: LocalMedia) {
                onMediaPicked(media)
            }

            // After a selection change, edit mode is flipped only when the list reports every item
            // selected and it is not empty.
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
     * Clears the list's selection and flips edit mode only if the list still has items, then
     * delivers the media and closes the dialog.
     */
    private fun onMediaPicked(media: LocalMedia) {
        findViewById<MinePictureListView>(R.id.minePicList).clearSelection()
        if (findViewById<MinePictureListView>(R.id.minePicList).hasItems()) {
            toggleEditMode()
        }
        applySelection(media)
    }

    /**
     * The edit button's selected state is the single source of edit mode; while editing, the
     * confirm button is disabled and the list switches to edit mode too.
     */
    private fun toggleEditMode() {
        val tvEdit = findViewById<TextView>(R.id.tvEdit)
        tvEdit.isSelected = !tvEdit.isSelected
        val edit = tvEdit.isSelected
        tvEdit.text = StringDecoder.decode(if (edit) "" else "")
        findViewById<BLTextView>(R.id.tvSet).isEnabled = !edit
        findViewById<MinePictureListView>(R.id.minePicList).setEditMode(edit)
    }

    /**
     * A null media does nothing, so the dialog stays open and no callback fires.
     */
    private fun applySelection(media: LocalMedia?) {
        media?.let {
            listener.onMediaSelected(it)
            hasSelection = true
            dismiss()
        }
    }

    /**
     * The category name comes from the current material list of EffectsDetailAct and falls back to
     * an empty string when that list or its category is missing.
     */
    private fun trackEvent(cate: String, source: String = StringDecoder.decode(""), extra: String = StringDecoder.decode("")) {
        val bean = EffectsDetailAct.currentMaterialList()
        val categoryName = bean?.category?.categoryName ?: ""
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildEvent(
                StringDecoder.decode(""),
                source,
                cate,
                extra,
                categoryName,
                params.item.unlockType().des,
                UserManager.getGender().code,
                params.item.videoNo ?: "",
                SceneMapper.toSceneKey(params.scene)
            )
        )
    }

    /**
     * Any dismissal path (cancel button, replacement by show, or the popup closing itself) reaches
     * onCancel unless a picture was already delivered.
     */
    override fun dismiss() {
        if (!hasSelection) {
            listener.onCancel()
        }
        super.dismiss()
    }

    override fun onShow() {
        super.onShow()
        trackEvent("", extra = StringDecoder.decode(""))
    }

    companion object Launcher {

        private var instance: HairChangeFaceListDialog? = null

        /**
         * The old dialog is dismissed first, which calls its own listener's onCancel if it had no
         * selection; an exception there is printed and ignored so the new dialog still shows.
         */
        fun show(activity: Activity, params: ShowParams, listener: SelectionListener) {
            try {
                instance?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            instance = null
            instance = HairChangeFaceListDialog(activity, params, listener)
            XPopup.Builder(activity).asCustom(instance!!).show()
        }

        /**
         * The event is logged only when the list is empty; the mode is toggled either way.
         */
        private fun onEditClick(dialog: HairChangeFaceListDialog, v: View) {
            val container = dialog.findViewById<MinePictureListView>(R.id.minePicList)
            if (!container.hasItems()) {
                dialog.trackEvent(StringDecoder.decode(""))
            }
            dialog.toggleEditMode()
        }

        private fun onConfirmClick(dialog: HairChangeFaceListDialog, v: View) {
            dialog.trackEvent(StringDecoder.decode(""))
            val selected = dialog.findViewById<MinePictureListView>(R.id.minePicList).getSelectedItem()
            // With no selected item, the picker opens instead, and only when the dialog's context
            // is an Activity; otherwise the tap does nothing beyond the logged event.
            if (selected == null) {
                (dialog.context as? Activity)?.let { act ->
                    MediaPicker.requestAndPick(
                        activity = act,
                        request = MediaPicker.SelectRequest(
                            openScene = FunctionScene.VIDEO_FACE_CHANGE,
                            fromPage = PageTag(StringDecoder.decode(""))
                        ),
                        callback = object : MediaCallback {
                            // The picked media is saved first, then goes through the same path as
                            // a list pick, so it is delivered and the dialog closes.
                            override fun onMediaSelected(media: LocalMedia) {
                                SpecialEffectsModuleHelper.saveMedia(media)
                                dialog.onMediaPicked(media)
                            }
                            override fun cancel() = Unit
                        }
                    )
                }
            } else {
                dialog.applySelection(selected)
            }
        }

        /**
         * Dismissing here with no selection makes the listener receive onCancel.
         */
        private fun onCancelClick(dialog: HairChangeFaceListDialog, v: View) {
            dialog.trackEvent(StringDecoder.decode(""))
            dialog.dismiss()
        }
    }
}
