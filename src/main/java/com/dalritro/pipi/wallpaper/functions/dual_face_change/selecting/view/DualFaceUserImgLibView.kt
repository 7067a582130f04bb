/*
 * A horizontal strip with an add button followed by a scrolling list of user images kept in
 * MediaUtils, where each image can be assigned to one of two target slots shown by a
 * DualFaceTargetBundleView. The bundle view tells which slot is active, and picking or tapping an
 * image records it for that slot in two maps, pushes it to the bundle view and moves the
 * highlight. Toggle mode turns the list into a delete mode. attachActivity must be called before
 * the picker can open, and bindTargetBundleView should come first so selections go to the active
 * slot rather than slot 0.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceUserImgLibBinding
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.MediaCallback
import unnamed.MediaPicker
import unnamed.MediaUtils
import unnamed.StringDecoder
import unnamed.parseColorOrDefault

/**
 * 用户图片库
 */
class DualFaceUserImgLibView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BLLinearLayout(context, attrs, defStyleAttr) {

    /**
     * Local copy of MediaUtils.getMediaList(), used as the adapter's models, so list positions
     * index into it.
     */
    private val mediaList = arrayListOf<LocalMedia>()
    /**
     * Slot index (0 or 1) to the list position of that slot's image, where -1 means the slot has
     * no image; both keys exist from the start.
     */
    private val selectedPositionMap = hashMapOf(
        0 to -1,
        1 to -1
    )
    private val addButton: ImageView
    private val recyclerView: RecyclerView

    private var activity: Activity? = null
    private var targetBundleView: DualFaceTargetBundleView? = null
    /**
     * Slot index to the chosen media; an entry is removed when its image is deleted from the list.
     */
    val selectedMediaMap = hashMapOf<Int, LocalMedia>()

    init {

        /*初始化默认背景*/
        background = DrawableCreator.Builder()
            .setSolidColor(StringDecoder.decode("").parseColorOrDefault())
            .setCornersRadius(DensityUtils.dp2pxFloat(16, context))
            .build()

        /*设置垂直居中*/
        gravity = Gravity.CENTER_VERTICAL
        /*设置左边距*/
        setPadding(DensityUtils.dp2px(12, context), 0, 0, 0)

        // Added before the RecyclerView, so the button sits at the left of this horizontal layout.
        addButton = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(DensityUtils.dp2px(48, context), DensityUtils.dp2px(48, context))
            setImageResource(R.mipmap.ic_activity_dual_face_selecting_user_img_lib_btn_add)
        }.also { addView(it) }
        setupAddButton()

        recyclerView = RecyclerView(context).apply {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48, context))
            lp.setMargins(DensityUtils.dp2px(12, context), 0, 0, 0)
            layoutParams = lp
            overScrollMode = View.OVER_SCROLL_NEVER
        }.also { addView(it) }
        initLibList()
    }

    fun refresh() {
        // Switches the adapter's toggle mode, in which rows show a delete button and hide the
        // selection highlight.
        recyclerView.bindingAdapter.toggle()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindTargetBundleView(view: DualFaceTargetBundleView) {
        targetBundleView = view
        // Each time the active slot changes, every row rebinds so the highlight follows the new
        // slot's stored position.
        view.onSelectionChangedListener = { _ ->
            recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    }

    fun attachActivity(activity: Activity) {
        this.activity = activity
        // With no stored media the picker opens at once.
        openPickerIfEmpty()
    }

    fun isListEmpty(): Boolean {
        // Gives the adapter's toggle state; the item click handler uses it to ignore taps while
        // delete mode is on.
        return recyclerView.bindingAdapter.toggleMode
    }

    private fun setupAddButton() {
        addButton.setOnClickListener { openMediaPicker() }
    }

    private fun openMediaPicker() {
        // Without an attached activity the picker silently does nothing.
        val activity = this.activity ?: return
        MediaPicker.requestAndPick(
            activity,
            MediaPicker.SelectRequest(
                FunctionScene.DUAL_FACE_IMG,
                PageTag(StringDecoder.decode(""))
            ),
            object : MediaCallback {
                override fun onMediaSelected(media: LocalMedia) {
                    MediaUtils.addMedia(media)
                    applyMediaSelection(media)
                    // Filling slot 0 when slot 1 is still empty asks the bundle view to make slot
                    // 1 active next.
                    selectFirstTargetIfNone()
                }

                override fun cancel() {
                }
            }
        )
    }

    private fun openPickerIfEmpty() {
        val medias = MediaUtils.getMediaList()
        if (medias.isNotEmpty()) {
            return
        }
        openMediaPicker()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun applyMediaSelection(media: LocalMedia) {
        mediaList.clear()
        mediaList.addAll(MediaUtils.getMediaList())
        recyclerView.models = mediaList
        // With no bundle view bound, the new image goes to slot 0.
        val targetIndex = targetBundleView?.getSelectedIndex() ?: 0
        selectedMediaMap[targetIndex] = media
        // The list is rebuilt first so indexOf finds the new media's position for the highlight.
        selectedPositionMap[targetIndex] = mediaList.indexOf(media)
        targetBundleView?.setUserMedia(media)
        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    private fun selectFirstTargetIfNone() {
        val pos = selectedPositionMap[1] ?: return
        // Only a slot 1 position of -1 leads on to selectIndex(1).
        if (pos != -1) {
            return
        }
        targetBundleView?.selectIndex(1)
    }

    private fun initLibList() {
        mediaList.clear()
        mediaList.addAll(MediaUtils.getMediaList())
        recyclerView.linear(RecyclerView.HORIZONTAL).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DensityUtils.dp2px(12, this@DualFaceUserImgLibView.context))
            includeVisible = true
        }.setup {
            addType<LocalMedia>(R.layout.item_dual_face_user_img_lib)
            R.id.csl_user_img.onClick {
                if (isListEmpty()) {
                    return@onClick
                }
                // For example, if slot 0 held position 2 and position 4 is tapped, the map becomes
                // 4 and rows 2 and 4 rebind, moving the highlight.
                val newPos = layoutPosition
                val targetIndex = targetBundleView?.getSelectedIndex() ?: return@onClick
                // A missing entry falls back to row 0 for the refresh.
                val oldPos = selectedPositionMap[targetIndex] ?: 0
                // 选中新的
                selectedPositionMap[targetIndex] = newPos
                selectedMediaMap[targetIndex] = getModel<LocalMedia>()
                // 刷新旧的 + 新的
                notifyItemChanged(oldPos)
                notifyItemChanged(newPos)
                targetBundleView?.setUserMedia(getModel<LocalMedia>())
                // Taps made while slot 1 is active never shift the active slot.
                if (targetIndex != 1) {
                    selectFirstTargetIfNone()
                }
            }
            R.id.iv_btn_delete.onClick {
                val pos = layoutPosition
                removeMediaAt(pos, getModel<LocalMedia>())
            }
            onBind {
                val binding = ItemDualFaceUserImgLibBinding.bind(itemView)

                val model = getModel<LocalMedia>()
                ImageLoader.load(binding.ivUserImg, model.cacheFileName, DensityUtils.dp2px(24, context))
                val targetIndex = targetBundleView?.getSelectedIndex() ?: 0
                // The highlight depends on layoutPosition, so rows whose position changes must be
                // rebound.
                val selected = selectedPositionMap[targetIndex] == layoutPosition
                binding.viewSelected.isVisible = selected && !toggleMode
                binding.ivBtnDelete.isVisible = toggleMode
            }
            // Rebinding each toggled row swaps the delete button and highlight visibility.
            onToggle { position, _, _ ->
                notifyItemChanged(position)
            }
        }.models = mediaList
    }

    /**
     * For example, with five items and a deletion at 1: the item leaves storage and the list, a
     * slot that held position 1 is cleared, a slot at 3 becomes 2, and rows 1 to 3 of the
     * remaining four rebind.
     */
    private fun removeMediaAt(pos: Int, model: LocalMedia) {
        MediaUtils.removeMedia(model)
        // 从数据源移除
        mediaList.removeAt(pos)
        // 刷新当前的指定位置
        recyclerView.bindingAdapter.notifyItemRemoved(pos)
        // The maps are shifted before the range refresh so the rebinding rows read the updated
        // positions.
        shiftSelectionsAfterRemoval(pos)
        // 刷新后续的
        recyclerView.bindingAdapter.notifyItemRangeChanged(pos, mediaList.size - pos)
    }

    private fun shiftSelectionsAfterRemoval(pos: Int) {
        // Only existing keys are reassigned, so the map keeps its two entries.
        selectedPositionMap.forEach { (bundleIdx, idx) ->
            when {
                // The deleted image was this slot's, so the slot is emptied in the map, the bundle
                // view and selectedMediaMap.
                idx == pos -> {
                    selectedPositionMap[bundleIdx] = -1
                    targetBundleView?.clearUserImage(bundleIdx)
                    selectedMediaMap.remove(bundleIdx)
                }

                idx > pos -> selectedPositionMap[bundleIdx] = idx - 1
            }
        }
    }

}
