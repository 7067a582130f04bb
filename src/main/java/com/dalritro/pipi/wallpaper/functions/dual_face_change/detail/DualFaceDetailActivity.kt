/*
 * Shows a pager-like vertical list of dual-face materials handed in through an Intent and reports
 * tracking events as the user opens, swipes, sets or leaves. start puts a MaterialListBean into
 * the Intent, initData reads it back to fill the list and jump to its saved position, and initView
 * wires the back icon and builds the list. Every event goes through reportEvent, which adds the
 * current category name, the user type and the DUAL_FACE_IMG scene name and code.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean

import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 双面创意 详情页面
 */
class DualFaceDetailActivity : BaseNatureActivity<ActivityDualFaceDetailBinding, DualFaceDetailVM>() {
    companion object {
        /**
         * Key under which initData looks for the MaterialListBean extra.
         */
        private val EXTRA_MATERIAL_LIST = StringDecoder.decode("")

        /**
         * The bean travels as a Serializable extra, since initData reads it back with
         * getSerializableExtra.
         */
        fun start(context: Context, bean: MaterialListBean, params : EffectsDetailAct.Params) {
            val intent = Intent(context, DualFaceDetailActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), bean)
            context.startActivity(intent)
        }
    }

    private fun initListView() {
        // Single item type, so every row is a MaterialBean showing one image and a set button.
        binding.recyclerView.linear().setup {
            addType<MaterialBean>(R.layout.item_dual_face_detail)
            // Reports the tap first, then opens the selecting dialog for the tapped row's
            // material.
            onClick(R.id.tv_btn_set) {
                reportEvent(StringDecoder.decode(""), event = StringDecoder.decode(""))

                DualFaceSelectingDialog.show(
                    this@DualFaceDetailActivity, getModel<MaterialBean>()
                )
            }
            onBind {
                val video = getModel<MaterialBean>()
                // Prefers thumbUrl, falls back to videoUrl, and passes an empty string when both
                // are null.
                ImageLoader.load(ItemDualFaceDetailBinding.bind(itemView).ivImage, video.thumbUrl ?: video.videoUrl ?: "", 0)
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only IDLE is handled, so one swipe that goes through dragging and settling
                // reports once, when it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //页面结束滚动时调用该方法并上报事件
                    reportEvent("", event = StringDecoder.decode(""))
                }
            }
        })
        // Snapping makes each fling settle on one whole item, so each IDLE report matches one page
        // shown.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
    }

    /**
     * type, source and event go to buildParams in that order, while id, detail and extra fill id,
     * functionPage and option and stay empty unless given.
     */
    private fun reportEvent(
        type: String,
        source: String = StringDecoder.decode(""),
        event: String = StringDecoder.decode(""),
        id: String = "",
        detail: String = "",
        extra: String = ""
    ) {
        //获取分类名称
        val title = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""

        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""), source, type, event,
                categoryName = title,//分类名称
                id = id,
                functionPage = detail,
                function = SceneMapper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                userBlock = UserManager.currentUserType().code,
                option = extra,
                functionBlock = SceneMapper.getSceneCode(FunctionScene.DUAL_FACE_IMG)
            )
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed has begun closing the page, which works because
        // reportEvent reads no views.
        reportEvent(StringDecoder.decode(""), event = StringDecoder.decode(""))
    }

    override fun initData(savedInstanceState: Bundle?) {
        intent.getSerializableExtra(EXTRA_MATERIAL_LIST)?.let {
            binding.recyclerView.models = (it as MaterialListBean).dataList
            // pos is used as the adapter index, so pos 3 opens on the fourth material; without the
            // extra the list stays empty.
            binding.recyclerView.scrollToPosition(it.pos)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Routes through onBackPressed so the icon reports the same leave event as system back.
        binding.ivBack.setOnClickListener { onBackPressed() }
        // Reported before initListView, so the page-open event comes before any scroll report.
        reportEvent("", event = StringDecoder.decode(""))
        initListView()
    }
}
