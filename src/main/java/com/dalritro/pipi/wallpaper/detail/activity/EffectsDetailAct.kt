/*
 * Shows a vertically snapping pager of materials and keeps video playback in step with scrolling
 * and the activity lifecycle. parseIntent picks the adapter by scene before initView attaches it.
 * initData then fills the adapter either from the serialized list in the intent or by loading a
 * single material by id. The adapter also serves as the UnlockHandler that turns a chosen material
 * into the making flow. show stores the list in a companion field so that other screens can read
 * it.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.play_list.BasePlayListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter
import com.dalritro.pipi.wallpaper.dialog.EffectsGuideDialog
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.lxj.xpopup.XPopup
import java.io.Serializable
import unnamed.MaterialPresenter
import unnamed.UnlockHandler

/**
 * Material detail: the materials of a home list as a vertical pager, opened at the tapped one; the video
 * in view plays, and "use" goes through the photo pick and the unlock to the making. Opened from the home
 * list with the list, or from the widget with a material id.
 */
class EffectsDetailAct : BaseActivity() {

    data class Params(val scene: FunctionScene) : Serializable

    companion object {
        const val extraMaterialId = "effects_detail_material_id"
        private const val extraMaterialName = "effects_detail_material_name"
        private const val extraMaterialList = "effects_detail_material_list"
        private const val extraParams = "effects_detail_params"

        /**
         * Companion state outlives the activity: it holds the last list shown until another detail
         * replaces it, and onDestroy does not clear it.
         */
        private var materialList: MaterialListBean? = null

        /** The list the detail shows (or showed last): its category names the making's events. */
        fun currentMaterialList(): MaterialListBean? = materialList

        /**
         * Exposes the private key so that callers building their own intent use the same extra
         * name.
         */
        fun nameExtraKey(): String = extraMaterialName

        fun start(context: Context, list: MaterialListBean, params: Params) {
            context.startActivity(Intent(context, EffectsDetailAct::class.java).apply {
                putExtra(extraMaterialList, list)
                putExtra(extraParams, params)
            })
        }

        /** Starts the detail with an intent that already names it and carries [extraMaterialId]. */
        fun startWithIntent(activity: Activity, intent: Intent) {
            // Only forwards the intent; the caller must have set the component and the id extra,
            // which initData reads when no list extra is present.
            activity.startActivity(intent)
        }
    }

    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    private lateinit var adapter: BaseQuickAdapter<MaterialBean, *>

    /**
     * The cast runs on every read, so both adapter types must implement UnlockHandler or
     * onMaterialClick and recordActiveTime throw ClassCastException.
     */
    private val handler get() = adapter as UnlockHandler

    override fun getLayoutId(): Int = R.layout.activity_effects_detail

    override fun parseIntent() {
        // A missing or foreign extra falls back to video face change, so only IMG_FACE_CHANGE
        // selects the image adapter.
        scene = (intent.getSerializableExtra(extraParams) as? Params)?.scene ?: FunctionScene.VIDEO_FACE_CHANGE
        adapter = if (scene == FunctionScene.IMG_FACE_CHANGE) {
            ImgChangeFaceDetailAdapter(this)
        } else {
            EffectsDetailAdapter(this, scene)
        }
    }

    override fun initView() {
        val list = findViewById<RecyclerView>(R.id.rvDetail)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The snap helper settles each fling on one full page, and playback starts only once
        // scrolling goes idle, so videos do not start while pages pass by.
        PagerSnapHelper().attachToRecyclerView(list)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) onPageSettled()
            }
        })
        findViewById<android.view.View>(R.id.ivBack).setOnClickListener { finish() }
    }

    override fun initData() {
        val list = intent.getSerializableExtra(extraMaterialList) as? MaterialListBean
        if (list != null) {
            show(list)
            return
        }
        // Reached only when no list extra is present; a missing id becomes an empty string passed
        // to the loader.
        val materialId = intent.getStringExtra(extraMaterialId).orEmpty()
        MaterialPresenter(null).loadMaterial(materialId) { bean ->
            show(MaterialListBean(CategoryBean(), arrayListOf(bean), 0))
        }
    }

    private fun show(list: MaterialListBean) {
        materialList = list
        adapter.setList(list.dataList)
        val list2 = findViewById<RecyclerView>(R.id.rvDetail)
        // Scrolling clamps a negative pos to 0, but getOrNull below uses the raw pos, so a pos of
        // -1 scrolls to the top yet skips the guide dialog.
        list2.scrollToPosition(list.pos.coerceAtLeast(0))
        // Posted so that the first page plays after layout has applied the scroll, because
        // scrollToPosition alone does not report an idle scroll state.
        list2.post { onPageSettled() }
        val first = list.dataList.getOrNull(list.pos) ?: return
        // The guide is skipped while isShown is true; its callback sends the material straight to
        // the unlock handler with this page's scene.
        if (!EffectsGuideDialog.isShown()) {
            XPopup.Builder(this).asCustom(EffectsGuideDialog(this, first, object : EffectsGuideDialog.SetCallback {
                override fun onSetMaterial(material: MaterialBean) = handler.onMaterialClick(this@EffectsDetailAct, material, scene)
            })).show()
        }
    }

    /**
     * The as? casts let either adapter type pass through: only a BasePlayListAdapter plays, and
     * only EffectsDetailAdapter reports the visible items.
     */
    private fun onPageSettled() {
        (adapter as? BasePlayListAdapter<*>)?.playCurrent()
        (adapter as? EffectsDetailAdapter)?.reportVisibleItems()
    }

    override fun onResume() {
        super.onResume()
        // Records active time and resumes the current video when the page comes back from the
        // making or another screen.
        handler.recordActiveTime()
        (adapter as? BasePlayListAdapter<*>)?.playCurrent()
    }

    override fun onPause() {
        // Only EffectsDetailAdapter reports stay duration, so the image face-change adapter
        // reports none here.
        super.onPause()
        (adapter as? BasePlayListAdapter<*>)?.pausePlayback()
        (adapter as? EffectsDetailAdapter)?.reportStayDuration()
    }

    override fun onDestroy() {
        // Releases the player after the base teardown; adapters without a player skip this step.
        super.onDestroy()
        (adapter as? BasePlayListAdapter<*>)?.releasePlayer()
    }
}
