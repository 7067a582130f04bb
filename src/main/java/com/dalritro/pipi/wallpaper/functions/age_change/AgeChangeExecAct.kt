/*
 * Shows the picked photo beside a horizontal list whose first item is the original and whose other
 * items are the target ages of the chosen Type. The adapter's selectedPosition is the shared
 * record of which item is previewed and saved. Tapping an age shows a result already made, runs
 * the making when unlocked or VIP, or opens the VIP dialog. AgeChangeExecCallback and the unlock
 * action receive this activity, and the companion functions onItemUnlocked and showResult give
 * them access to the private execute and show. A making uploads the photo and then sends the age
 * request.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.AgeChangeTaskCallback
import unnamed.JsonRequestLoader
import unnamed.MediaSaver3
import unnamed.OssUploader
import unnamed.RequestSender
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UrlCallback
import unnamed.UserManager
import unnamed.VipCacheHelper

/**
 * Age change of the picked photo: the original first, then the ages to turn it into (younger or older). An age
 * is made once, when it is free to the user (VIP, or unlocked through the VIP dialog), and kept; the one shown
 * can be saved to the gallery.
 */
class AgeChangeExecAct : BaseActivity() {

    /**
     * code is what travels in the intent; ages give the list items in order, so CHANGE_TO_OLD
     * yields 50, 65 and 80 after the original.
     */
    enum class Type(val code: Int, val scene: FunctionScene, val ages: IntArray) {
        CHANGE_TO_YOUNG(0, FunctionScene.AGE_CHANGE_YOUNG, intArrayOf(5, 10, 15)),
        CHANGE_TO_OLD(1, FunctionScene.AGE_CHANGE_OLD, intArrayOf(50, 65, 80));

        companion object {
            /**
             * An unknown code falls back to CHANGE_TO_YOUNG rather than failing.
             */
            fun fromCode(code: Int): Type = values().firstOrNull { it.code == code } ?: CHANGE_TO_YOUNG
        }
    }

    companion object {
        private const val KEY_MEDIA = "age_change_media"
        private const val KEY_TYPE = "age_change_type"

        fun start(context: Context, media: LocalMedia, type: Type) {
            context.startActivity(
                Intent(context, AgeChangeExecAct::class.java)
                    .putExtra(KEY_MEDIA, media)
                    .putExtra(KEY_TYPE, type.code)
            )
        }

        /** The age at [position] was unlocked: it is made now. */
        fun onItemUnlocked(act: AgeChangeExecAct, position: Int) = act.execute(position)

        /** The making of [ageChangeBean] is done: its result is shown. */
        fun showResult(act: AgeChangeExecAct, ageChangeBean: AgeChangeBean) = act.show(ageChangeBean)
    }

    /**
     * AgeAdapterInitializer supplies the adapter on first use, so initView and initListener share
     * the same instance.
     */
    private val adapter by lazy(AgeAdapterInitializer)

    /**
     * Null when the extra is missing, in which case execute returns at once.
     */
    private val localMedia: LocalMedia? by lazy { intent.getParcelableExtra(KEY_MEDIA) }

    private val type by lazy { Type.fromCode(intent.getIntExtra(KEY_TYPE, Type.CHANGE_TO_YOUNG.code)) }

    override fun getLayoutId() = R.layout.activity_age_change_exec

    override fun initView() {
        findViewById<RecyclerView>(R.id.ageList).apply {
            layoutManager = LinearLayoutManager(this@AgeChangeExecAct, RecyclerView.HORIZONTAL, false)
            adapter = this@AgeChangeExecAct.adapter
        }
        showOriginal()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btSave).setOnClickListener { saveResult() }
        adapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
    }

    override fun initData() {
        // Position 0 is the original, marked itemType 0 with age 0 and no icon; onItemClick relies
        // on that type to show the photo instead of making one.
        val items = mutableListOf(AgeChangeBean(0, 0, "", itemType = 0))
        // Each age gets its label from age_years and the icon chosen for the Type.
        type.ages.forEach { age -> items.add(AgeChangeBean(iconOf(type), age, getString(R.string.age_years, age))) }
        adapter.setList(items)
    }

    private fun iconOf(type: Type) =
        if (type == Type.CHANGE_TO_OLD) R.mipmap.img_age_change3 else R.mipmap.img_age_change1

    private fun onItemClick(position: Int) {
        val bean = adapter.getItem(position)
        when {
            // The order matters: the original is checked first, then a stored result is reused so
            // that an age is not made twice, and only after that are unlock and VIP checked.
            bean.itemType == 0 -> {
                select(position)
                showOriginal()
            }
            bean.ageChangeTaskBean != null -> show(bean)
            bean.isUnlock || UserManager.isVip() -> execute(position)
            else -> VipCacheHelper.showVipDialog(
                this,
                VipViewCommon.VipViewConfig(VipViewCommon.GrantScene.FUNCTION_UNLOCK, type.scene),
                AgeChangeExecDialogCallback(UnlockAction(bean, this, position))
            )
        }
    }

    private fun execute(position: Int) {
        // Returns before selecting anything when there is no photo.
        val media = localMedia ?: return
        val bean = adapter.getItem(position)
        // The selection moves to the tapped age before the request, so the highlight changes while
        // the result is awaited.
        select(position)
        AdManager2.showLoading()
        requestAgeChange(media, bean.age, AgeChangeExecCallback(bean, this))
    }

    /** Uploads the photo and asks for it at [age]; the request's path and keys are the app's hidden ones. */
    private fun requestAgeChange(media: LocalMedia, age: Int, callback: AgeChangeTaskCallback) {
        // The upload names the object by the device path plus the photo's file name and sends the
        // cached copy's path.
        OssUploader.upload(this, OssParameters().apply {
            ossFilePath = OssUploader.OssPathConfig.devicePath + media.fileName
            contentType = OssUploader.OssPathConfig.folder
            path = media.cacheFileName
        }, object : UrlCallback {
            override fun onSuccess(url: String) {
                // The request body carries the uploaded URL and the age; its keys and the request
                // path come from StringDecoder.
                val data = JSONObject().put(StringDecoder.decode(""), url).put(StringDecoder.decode(""), age)
                RequestSender().requestToPath(data, StringDecoder.decode(""), object : JsonRequestLoader.JsonCallback {
                    override fun onSuccess(result: JSONObject?) {
                        val task = result?.optString(StringDecoder.decode(""))
                            ?.let { GsonUtils.fromJson(it, AgeChangeTaskBean::class.java) }
                        // A missing task or an empty result URL counts as an execute failure, a
                        // request error as a submit failure and a failed upload as an upload
                        // error, so the callback can tell the stages apart.
                        if (task == null || task.resultUrl.isEmpty()) callback.onError(TaskError.TASK_EXECUTE_FAILED)
                        else callback.onSuccess(task)
                    }

                    override fun onError(message: JSONObject?) = callback.onError(TaskError.TASK_SUBMIT_FAILED)
                })
            }

            override fun onFailure() = callback.onError(TaskError.OSS_UPLOAD_ERROR)
        })
    }

    private fun select(position: Int) {
        adapter.selectedPosition = position
        // Redraws every item so that both the old and the new highlight update.
        adapter.notifyDataSetChanged()
    }

    private fun show(bean: AgeChangeBean) {
        // Finds the position by bean, so a result that arrives after the user moved on still
        // selects its own age.
        select(adapter.getItemPosition(bean))
        Glide.with(this).load(bean.ageChangeTaskBean?.resultUrl).into(findViewById(R.id.imgPreView))
    }

    private fun showOriginal() {
        Glide.with(this).load(localMedia?.path).into(findViewById(R.id.imgPreView))
    }

    private fun saveResult() {
        // Uses the current selection; the original or an age not yet made has no URL, so the tap
        // does nothing.
        val bean = adapter.data.getOrNull(adapter.selectedPosition)
        val url = bean?.ageChangeTaskBean?.resultUrl
        if (url.isNullOrEmpty()) return
        AdManager2.showLoading()
        MediaSaver3.saveImage(this, url, object : SaveCallback {
            override fun onSuccess() {
                AdManager2.hideLoading()
                // The success event records the scene's page tag and the age, e.g. ageId "65".
                SaveSuccessDialog.show(this@AgeChangeExecAct, SaveSuccessEventHelper().apply {
                    fromPage = PageTag(type.scene.name)
                    ageId = bean.age.toString()
                })
            }

            override fun onError(error: MediaSaveError) {
                AdManager2.hideLoading()
                ToastUtils.showShort(R.string.age_save_failed)
            }
        })
    }
}
