/*
 * Shows a finished result and lets the user save it to the gallery. start stores the
 * MakeResultData in a companion field and passes the path, the scene and the business scene as
 * extras. parseIntent reads the path and scene back, and the scene decides whether initView loads
 * an image or plays a video. Saving downloads the result to the cache, copies it into DCIM off the
 * main thread, deletes the download, and then leads from the success dialog into the feedback
 * dialogs.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackDispleasureDialog
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackSatisfyDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.drake.net.utils.withIO
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.lxj.xpopup.XPopup
import java.io.File
import unnamed.ExecInfoBean
import unnamed.ImageLoader
import unnamed.MediaSaver3
import unnamed.ResultCallback

/**
 * The result of a making (or a work from "my works"): plays the video or shows the image, and saves it to
 * the gallery (the app's DCIM folder); after saving, the success dialog and then the feedback dialogs.
 */
class MakeResultAct : BaseActivity() {

    /** What the result page shows: the material (or the user's work) it was made from, and its category. */
    class MakeResultData {
        /**
         * Typed as ExecInfoBean so that either a material or a user's work fits; isMaterial and
         * isMineWork tell the two apart by runtime type.
         */
        var material: ExecInfoBean? = null
        var category: String = ""
        var title: String = ""

        /**
         * A null material gives false for both isMaterial and isMineWork.
         */
        fun isMaterial() = material is MaterialBean

        /** A work from "my works" rather than a fresh making. */
        fun isMineWork() = material != null && !isMaterial()
    }

    companion object Launcher {
        private const val extraResultUrl = "make_result_url"
        private const val extraScene = "make_result_scene"
        private const val extraBusinessScene = "make_result_business_scene"

        /**
         * Set by start before launching and read through getMakeResultData; closing the page does
         * not clear it, so it keeps the last result.
         */
        private var resultData: MakeResultData? = null

        /** The data of the result page shown now (or last). */
        fun getMakeResultData(): MakeResultData? = resultData

        fun start(
            context: Context,
            data: MakeResultData,
            videoPath: String,
            scene: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON
        ) {
            // The data travels through this field rather than as an extra, and it is set before
            // startActivity so that it is present when the new page asks for it.
            resultData = data
            context.startActivity(Intent(context, MakeResultAct::class.java).apply {
                putExtra(extraResultUrl, videoPath)
                putExtra(extraScene, scene)
                putExtra(extraBusinessScene, businessScene)
            })
        }
    }

    private var resultUrl = ""
    private var scene = FunctionScene.UNKNOWN
    /**
     * Created lazily on first use, so image results never build a player.
     */
    private val player by lazy { MyVideoPlayer(this, 1f) }

    /** Image makings show and save a picture; the others a video. */
    private val isImage get() = scene == FunctionScene.IMG_FACE_CHANGE || scene == FunctionScene.DUAL_FACE_IMG

    override fun getLayoutId(): Int = R.layout.activity_make_result

    override fun parseIntent() {
        resultUrl = intent.getStringExtra(extraResultUrl).orEmpty()
        // A missing or wrongly typed scene becomes UNKNOWN, which counts as video.
        scene = intent.getSerializableExtra(extraScene) as? FunctionScene ?: FunctionScene.UNKNOWN
    }

    override fun initView() {
        val playerView = findViewById<StyledPlayerView>(R.id.playerView)
        val imageView = findViewById<ImageView>(R.id.ivResult)
        if (isImage) {
            playerView.visibility = View.GONE
            ImageLoader.load(imageView, resultUrl)
        } else {
            imageView.visibility = View.GONE
            player.attach(this, playerView)
            player.play(playerView, resultUrl)
        }
        findViewById<View>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvSave).setOnClickListener { save(it) }
    }

    private fun save(button: View) {
        // The button stays disabled for the whole save, so a second tap cannot start a parallel
        // download; both the success and the catch paths enable it again.
        button.isEnabled = false
        val loading = SaveLoadingDialog(this)
        // Touches outside do not close the loading dialog, so only the dismiss calls below remove
        // it.
        XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(loading).show()
        // scopeNetLife cancels the work when the activity is destroyed; any exception inside,
        // including the one thrown below for a failed copy, goes to catch.
        scopeNetLife {
            val file = Get<File>(resultUrl) {
                // Downloads into the cache directory; once the copy returns, the download is
                // deleted whether or not it was saved.
                setDownloadDir(cacheDir.absolutePath)
            }.await()
            val saved = withIO { MediaSaver3.copyFileToDcim(this@MakeResultAct, file.absolutePath) }
            file.delete()
            // Turns a false result into an exception, so a failed copy shares the catch path's
            // dismissal and toast.
            if (!saved) throw IllegalStateException("not saved")
            loading.dismiss()
            button.isEnabled = true
            showSaved()
        }.catch {
            loading.dismiss()
            button.isEnabled = true
            ToastUtils.showShort(R.string.make_result_save_failed)
        }
    }

    private fun showSaved() {
        // The success dialog's callback opens the save-success feedback; a satisfied answer leads
        // to the satisfy dialog and any other to the displeasure dialog, and their results are
        // ignored.
        XPopup.Builder(this).asCustom(MakeResultSaveSuccessDialog(this, scene) {
            SaveSuccessCustomerFeedbackDialog.show(this, false, scene, ResultCallback { satisfied ->
                if (satisfied) {
                    CustomerFeedbackSatisfyDialog.show(this, scene, ResultCallback {})
                } else {
                    CustomerFeedbackDispleasureDialog.show(this, scene, ResultCallback {})
                }
            }, ResultCallback {})
        }).show()
    }
}
