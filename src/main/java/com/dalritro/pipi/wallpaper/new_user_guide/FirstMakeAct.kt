/*
 * Runs the first-make step of the new-user guide. initData shows a loading indicator and requests
 * a material list. From that list it picks the item whose gender matches the user and plays its
 * video. The make button needs a picked material: it opens a media picker and hands the material
 * and the chosen media to MakingAct. The pass button goes to MainActivity and closes this screen.
 * Back is disabled, and the video player is released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.EventTracker3
import unnamed.JsonRequestLoader
import unnamed.MediaCallback
import unnamed.MediaPicker
import unnamed.RequestSender
import unnamed.UserManager

class FirstMakeAct : BaseActivity() {

    private var selectedMaterial: MaterialBean? = null
    /**
     * Built at field initialisation and bound to this activity; onDestroy releases it, so each
     * instance owns one player.
     */
    private var videoPlayer = MyVideoPlayer(this, 1f)

    override fun getLayoutId(): Int = R.layout.activity_first_make

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, FirstMakeAct::class.java)
            context.startActivity(intent)
        }
    }

    private fun onMakeClick(view: View) {
        reportEvent("", "")
        startMaking()
    }

    /**
     * Takes the first item whose gender matches the user's gender code, or item 0 if none matches.
     * Example: with codes [A, B] and user code B, indexOfFirst gives 1; with no match it gives -1,
     * so index 0 is used. A pick with a null videoUrl is still stored, so making still works
     * without a preview.
     */
    private fun selectAndPlayMaterial(materialList: List<MaterialBean>) {
        var videoPlayed = false
        if (materialList.isNotEmpty()) {
            // 优先选择用户性别对应的模板
            val preferredIndex = materialList.indexOfFirst { it.gender == UserManager.getGender().code }
            selectedMaterial = materialList[if (preferredIndex < 0) 0 else preferredIndex]
            selectedMaterial?.videoUrl?.let { videoUrl ->
                Tag.logDebug("" + videoUrl)
                videoPlayer.play(findViewById<StyledPlayerView>(R.id.playerView), videoUrl)
                videoPlayed = true
                reportEvent(actionType = "")
            }
        }

        // Covers an empty list and a null videoUrl, where play is never reached.
        if (!videoPlayed) {
            AdManager2.hideLoading()
        }
    }

    private fun onPassClick(view: View) {
        reportEvent("", "")
        MainActivity.start(this)
        finish()
    }

    private fun pickLocalMedia(onPicked: (LocalMedia) -> Unit) {
        MediaPicker.requestAndPick(
            this,
            MediaPicker.SelectRequest(
                FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE,
                PageTag("")
            ),
            object : MediaCallback {
                override fun cancel() {
                }

                override fun onMediaSelected(media: LocalMedia) {
                    onPicked(media)
                }
            }
        )
    }

    /**
     * The material name is read from the current selection at call time, so events sent before the
     * list loads carry no material name.
     */
    private fun reportEvent(mId: String = "", actionType: String) {
        EventTracker3.track(
            groupName = "",
            event = EventTracker3.buildEvent(
                pageName = "",
                elementName = "",
                mId = mId,
                actionType = actionType,
                material = selectedMaterial?.name ?: ""
            )
        )
    }

    private fun startMaking() {
        // selectedMaterial is only set once a request succeeds with a non-empty list, so early
        // taps or failed loads end here.
        if (selectedMaterial == null) {
            ToastUtils.showShort("")
            return
        }
        // Cancelling the picker does nothing, so the user stays here. The later !! relies on
        // selectedMaterial only ever being assigned a non-null list item.
        pickLocalMedia {
            MakingAct.start(
                this,
                selectedMaterial!!,
                it,
                FunctionScene.VIDEO_FACE_CHANGE,
                BusinessScene.FIRST_MAKE_GUIDE,
            )
        }
    }

    // 禁止返回键
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release()
    }

    override fun initView() {
        super.initView()
        // Starts the scale animation on the make button as soon as the view is built.
        AnimationUtils.loadAnimation(this, R.anim.scale_anim).apply {
            findViewById<TextView>(R.id.tvMake).startAnimation(this)
        }
        findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
    }

    override fun initData() {
        super.initData()
        // Both request callbacks hide this indicator, so it does not stay up on success or on
        // failure.
        AdManager2.showLoading()
        RequestSender().sendStart(object : JsonRequestLoader.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                AdManager2.hideLoading()
                // A null response is ignored; otherwise one JSON string field is parsed as a list
                // of MaterialBean through Gson's list type.
                json?.let {
                    (GsonUtils.fromJson<ArrayList<MaterialBean>>(
                        it.optString(""),
                        GsonUtils.getListType(MaterialBean::class.java)
                    )).let { materialList ->
                        selectAndPlayMaterial(materialList)
                    }
                }
            }

            override fun onError(json: JSONObject?) {
                AdManager2.hideLoading()
                // Failure only reports an event; no material is selected, so making stays blocked.
                reportEvent(actionType = "")
            }
        })
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<TextView>(R.id.tvMake).setOnClickListener { onMakeClick(it) }
        findViewById<TextView>(R.id.tvPass).setOnClickListener { onPassClick(it) }
    }
}
