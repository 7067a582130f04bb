/*
 * Shows a centered error popup after a failed face check, offering to change the image or to play
 * anyway. Opening it and each button press send a tracking event labelled with the scene; a button
 * press dismisses the popup before calling the matching ActionListener method.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.view.View
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import kotlinx.android.synthetic.main.dialog_face_check_error.view.*
import unnamed.EventTracker3
import unnamed.SceneMapper
import unnamed.StringDecoder

class FaceCheckErrorDialog(
    context: Context,
    val scene: FunctionScene,
    private var listener: ActionListener
) : BaseCenterPopupView(context) {

    companion object {
        /**
         * Tracks the click with the scene's name and code, then dismisses before notifying the
         * listener so the popup is gone when the listener reacts.
         */
        private fun onChangeImageClick(dialog: FaceCheckErrorDialog, v: View) {
            EventTracker3.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                SceneMapper.sceneName(dialog.scene),
                SceneMapper.sceneCode(dialog.scene)
            )
            dialog.dismiss()
            dialog.listener.onChangeImage()
        }

        private fun onPlayClick(dialog: FaceCheckErrorDialog, v: View) {
            EventTracker3.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                SceneMapper.sceneName(dialog.scene),
                SceneMapper.sceneCode(dialog.scene)
            )
            dialog.dismiss()
            dialog.listener.onPlay()
        }
    }

    interface ActionListener {
        fun onChangeImage()
        fun onPlay()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_face_check_error
    }

    override fun onShow() {
        super.onShow()
        // Sends a display event each time the popup is shown, carrying only the scene name.
        EventTracker3.track(StringDecoder.decode(""), "", SceneMapper.sceneName(scene))
    }

    override fun onCreate() {
        super.onCreate()
        tvChangeImg.setOnClickListener { onChangeImageClick(this@FaceCheckErrorDialog, it) }
        tvPlay.setOnClickListener { onPlayClick(this@FaceCheckErrorDialog, it) }
    }
}
