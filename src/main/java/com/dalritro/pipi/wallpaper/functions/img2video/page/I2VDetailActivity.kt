/*
 * Shows one image-to-video material and opens the picker dialog with parameters drawn from it.
 * Crop results arrive in onActivityResult and go to the shared I2VDetailVM as a media plus its
 * slot. The dialog's final pick comes back through submitted() and starts the making screen with
 * the raw material that I2VHelper builds from it.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import unnamed.DensityUtils
import unnamed.ImageLoader

/**
 * 图生视频素材详情：封面与“开始制作”。选图弹窗（I2VMultiImgSelectDialog）与裁剪页的结果经 I2VDetailVM
 * 交接，选好图片后进入制作页
 */
class I2VDetailActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_ITEM = "i2v_list_item"

        fun start(context: Context, item: I2VListItem) {
            context.startActivity(Intent(context, I2VDetailActivity::class.java).putExtra(EXTRA_ITEM, item))
        }
    }

    private lateinit var item: I2VListItem

    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(I2VDetailVM::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_i2v_detail)
        // Without the item extra, the activity finishes before any view is bound.
        item = intent.getParcelableExtra(EXTRA_ITEM) ?: return finish()

        findViewById<TextView>(R.id.tv_title).text = item.title
        ImageLoader.load(findViewById<ImageView>(R.id.iv_cover), item.imageUrl.trim(), DensityUtils.dp2px(24, this))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_make).setOnClickListener { I2VMultiImgSelectDialog.show(this, selectParams()) }

        // LiveData replays its last value to a new observer. The list already held when this
        // screen is created is therefore remembered and skipped by identity, and only a submission
        // made after observing starts the making screen.
        val submitted = viewModel.submitted()
        val delivered = submitted.value
        submitted.observe(this) { medias ->
            if (delivered != null && medias === delivered) return@observe
            I2VMakingActivity.start(this, I2VHelper.getRawMaterial(medias, item))
        }
    }

    private fun selectParams(): I2VImgSelectParams {
        // Samples are kept by combinType: those with 0 when imgType is 0, otherwise those with 1.
        val samples = item.phToVodGraphDtos.filter { it.combinType == if (item.imgType == 0) 0 else 1 }.map {
            I2VSampleItem(it.graphUrl, it.id, it.combinType)
        }
        return I2VImgSelectParams(item.checkFace == 1, item.imgType == I2VUploadImgType.GROUP.type, samples)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful crop result that carries data passes. The slot defaults to 1 when its
        // extra is absent.
        if (requestCode != I2VImgCropActivity.REQUEST_CODE || resultCode != RESULT_OK || data == null) return
        val media = data.getParcelableExtra<LocalMedia>(I2VImgCropActivity.EXTRA_RESULT_MEDIA) ?: return
        viewModel.postMedia(media, data.getIntExtra(I2VImgCropActivity.EXTRA_SCENE_TYPE, 1))
    }
}
