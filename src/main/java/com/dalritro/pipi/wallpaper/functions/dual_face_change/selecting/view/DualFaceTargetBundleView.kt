/*
 * Shows two face-target tiles side by side and keeps at most one selected, reporting the chosen
 * index (0 or 1) to onSelectionChangedListener. Clicks and selectIndex both go through selectView,
 * which unselects the old tile, selects the new one and fires the listener only when the selection
 * actually changes. setUserMedia writes into whichever tile is selected at that moment, so callers
 * choose the target first, and after clearSelection it does nothing until a tile is selected
 * again. setFaceImages fills the two tiles' sample images from a MaterialBean.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.jvm.JvmOverloads
import unnamed.DensityUtils

class DualFaceTargetBundleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val FIRST_INDEX = 0
        const val SECOND_INDEX = 1
    }

    private val firstView: DualFaceTargetView
    private val secondView: DualFaceTargetView

    private var selectedView: DualFaceTargetView? = null

    // 关键：监听选中索引变化，通知外部页面
    var onSelectionChangedListener: ((Int) -> Unit)? = null
    init {
        orientation = HORIZONTAL

        firstView = DualFaceTargetView(context).apply {
            layoutParams = LayoutParams(DensityUtils.dp2px(96, context), DensityUtils.dp2px(110, context))
        }
        secondView = DualFaceTargetView(context).apply {
            // The second tile gets a 12dp start margin as the gap between the two tiles, and both
            // tiles are sized 96x110dp.
            layoutParams = LayoutParams(DensityUtils.dp2px(96, context), DensityUtils.dp2px(110, context)).apply {
                setMargins(DensityUtils.dp2px(12, context), 0, 0, 0)
            }
        }

        addView(firstView)
        addView(secondView)

        setupClickListeners()
        // The listener is still null while init runs, so this default selection is never reported;
        // callers that need the starting index should read getSelectedIndex.
        selectView(firstView) // 默认选中第一个
    }

    // ---------------- 点击逻辑 ----------------
    private fun setupClickListeners() {
        firstView.setOnClickListener { handleFirstClick(it) }
        secondView.setOnClickListener { handleSecondClick(it) }
    }

    private fun handleFirstClick(view: View) {
        selectView(firstView)
    }

    private fun handleSecondClick(view: View) {
        selectView(secondView)
    }

    // ---------------- 选择逻辑 ----------------
    private fun selectView(targetView: DualFaceTargetView) {
        // Reselecting the current tile returns early, so repeated clicks on it do not call the
        // listener again.
        if (targetView == selectedView) return

        // 更新视图状态
        selectedView?.setUnselectedState()
        targetView.setSelectedState()
        selectedView = targetView

        // 通知外部页面：当前选中了第几个
        val index = if (targetView == firstView) FIRST_INDEX else SECOND_INDEX
        onSelectionChangedListener?.invoke(index)
    }

    // ---------------- 对外方法 ----------------
    /** 获取当前选中索引：0=第一个，1=第二个，-1=未选中 */
    fun getSelectedIndex(): Int {
        // This returns -1 only after clearSelection, because init always selects the first tile.
        return when (selectedView) {
            firstView -> FIRST_INDEX
            secondView -> SECOND_INDEX
            else -> -1
        }
    }

    /** 取消所有选中 */
    fun clearSelection() {
        // Clearing does not notify the listener, and the next click on either tile, including the
        // one that was selected before, does fire it because selectedView is null.
        selectedView?.setUnselectedState()
        selectedView = null
    }

    /** 设置标准参考图 */
    fun setFaceImages(materialBean: MaterialBean) {
        // The tiles change only if there are at least two URLs: a list of three fills them with
        // the first two, and a list of one leaves both tiles as they were.
        materialBean.photoFaceResp?.faceImgUrls?.takeIf { it.isNotEmpty() && it.size >= 2 }?.let {
            firstView.setSampleImg(it[0])
            secondView.setSampleImg(it[1])
        }
    }

    /** 清除用户图 */
    fun clearUserImage(index: Int) {
        // Indices other than 0 and 1 fall through and change nothing.
        when (index) {
            FIRST_INDEX -> firstView.clearUserImage()
            SECOND_INDEX -> secondView.clearUserImage()
        }
    }

    /** 设置当前选中目标的用户图 */
    fun setUserMedia(localMedia: LocalMedia) {
        // The cacheFileName of the media is what gets loaded, and the call is skipped if no tile
        // is selected.
        selectedView?.let {
            it.setUserImg(localMedia.cacheFileName)
        }
    }

    /** 外部强制选中某个索引 */
    fun selectIndex(index: Int) {
        // Out-of-range indices are ignored, so the current selection and the listener stay
        // untouched.
        if (index !in 0..1) return
        when (index) {
            FIRST_INDEX -> selectView(firstView)
            SECOND_INDEX -> selectView(secondView)
        }
    }
}
