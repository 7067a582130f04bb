/*
 * Shows the user's image-to-video works in a two-column grid with paged pull-to-refresh, a card
 * per task status, and an edit mode for deleting selected items. The refresh layout's onRefresh
 * handler loads each page from the view model and appends it to the adapter. That refresh is
 * started by the initial load, by every emission of the view model's loading state and by the
 * I2VHelper callback. Selected ids live in the view model, while the adapter's toggleMode decides
 * whether a tap selects a card or opens its result. updateEmptyView switches that mode from
 * outside, and the helper callback set in initData is cleared in onDestroy.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentMineWorkI2vBinding
import com.dalritro.pipi.wallpaper.databinding.ItemMineWorkListI2vBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import com.dalritro.pipi.wallpaper.mine.vm.MineWorkI2VVM
import kotlinx.coroutines.launch
import unnamed.DensityUtils
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class MineWorkI2VFragment : BaseNatureFragment<FragmentMineWorkI2vBinding, MineWorkI2VVM>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineWorkI2vBinding {
        return FragmentMineWorkI2vBinding.inflate(inflater, container, false)
    }

    /**
     * setupList runs first so the grid adapter and the onRefresh handler exist before the
     * loading-state observer below can call autoRefresh.
     */
    override fun initView() {
        setupList()
        
        // 返回按钮
        binding.backButton.setOnClickListener {
            reportClickEvent()
            requireActivity().finish()
        }
        
        // 删除按钮
        binding.deleteButton.setOnClickListener {
            reportClickEvent()
            // With nothing selected, the tap only reports the click event and no dialog is shown.
            if (viewModel.hasSelection()) {
                // The dialog passes a tag to this lambda. Only tag 0 deletes the selected items;
                // any other tag leaves the selection unchanged.
                val dialog = MineWorkDeleteDialog(requireContext(), PageTag(StringDecoder.decode(""))) { tag ->
                    if (tag == 0) viewModel.deleteSelected()
                }
                XPopup.Builder(requireContext()).asCustom(dialog).show()
            }
        }
        
        // 加载状态监听
        viewModel.loadingState().observe(viewLifecycleOwner) { isLoading ->
            binding.refreshLayout.autoRefresh()
        }
    }

    override fun initData() {
        // 设置回调
        I2VHelper.setCallback {
            // 回调触发时刷新列表
            binding.refreshLayout.post {
                // Posting defers autoRefresh to the refresh layout's message queue instead of
                // running it inside the helper's callback.
                binding.refreshLayout.autoRefresh()
            }
        }
        
        // 初始加载
        binding.refreshLayout.autoRefresh()
    }

    override fun onDestroy() {
        // Clearing the callback stops later I2VHelper events from calling autoRefresh on this
        // destroyed fragment's binding.
        super.onDestroy()
        // 清除回调
        I2VHelper.setCallback(null)
    }

    private fun setupList() {
        // Two columns, with an 8dp horizontal divider and a 12dp vertical divider.
        binding.recyclerView.grid(2)
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DensityUtils.dp2px(8, binding.recyclerView.context))
            }
            .divider {
                orientation = DividerOrientation.VERTICAL
                setDivider(DensityUtils.dp2px(12, binding.recyclerView.context))
            }
            .setup {
                addType<I2VWorkItem>(R.layout.item_mine_work_list_i2v)
                
                onClick(R.id.iv_cover) {
                    val model = getModel<I2VWorkItem>()
                    // In edit mode a tap flips the id in the view model and mirrors the result
                    // into the adapter's checked state. onChecked then rebinds the row.
                    if (toggleMode) {
                        viewModel.toggleSelection(model.id)
                        setChecked(layoutPosition, viewModel.isSelected(model.id))
                    } else {
                        reportClickEvent()
                        // 只有已完成的任务可以点击查看
                        if (model.status == 1) {
                            launchResultPage(model)
                        }
                    }
                }
                
                // Rebinding is enough here because onBind reads each checkbox state back from the
                // view model.
                onChecked { position, _, _ ->
                    notifyItemChanged(position)
                }
                
                onBind {
                    val model = getModel<I2VWorkItem>()
                    val w = ItemMineWorkListI2vBinding.bind(itemView)
                    // The drawable is cleared first so a recycled view does not show the previous
                    // row's image. Only status 1 loads a new one.
                    w.cover.setImageDrawable(null)
                    w.cover.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
                    // The outline is computed from the view's size at outline time, so the 12dp
                    // rounded corners follow whatever size the grid cell gets.
                    w.cover.outlineProvider = object : android.view.ViewOutlineProvider() {
                        override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
                            outline.setRoundRect(
                                0,
                                0,
                                view.width,
                                view.height,
                                DensityUtils.dp2pxFloat(12, view.context)
                            )
                        }
                    }
                    w.cover.clipToOutline = true
                    
                    when (model.status) {
                        0 -> {
                            // 生成中
                            w.stateIcon.visibility = android.view.View.VISIBLE
                            w.stateText.visibility = android.view.View.VISIBLE
                            w.stateIcon.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_processing)
                            w.stateText.text = StringDecoder.decode("")
                            w.stateText.setTextColor(Color.WHITE)
                        }
                        1 -> {
                            // 已完成
                            w.stateIcon.visibility = android.view.View.GONE
                            w.stateText.visibility = android.view.View.GONE
                            // The thumbnail is requested at 160x120 dp, converted to pixels,
                            // rather than at the view's measured size.
                            Glide.with(context)
                                .load(model.thumbUrl)
                                .override(DensityUtils.dp2px(160, context), DensityUtils.dp2px(120, context))
                                .into(w.cover)
                        }
                        2 -> {
                            // 失败
                            w.cover.setImageDrawable(null)
                            w.stateIcon.visibility = android.view.View.VISIBLE
                            w.stateText.visibility = android.view.View.VISIBLE
                            w.stateIcon.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_fail)
                            w.stateText.text = StringDecoder.decode("")
                            w.stateText.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        }
                        else -> w.cover.setImageDrawable(null)
                    }
                    
                    // 编辑模式
                    w.checkBox.visibility = if (toggleMode) android.view.View.VISIBLE else android.view.View.GONE
                    // The view's selected flag is used here, not a checked flag, and it is taken
                    // from the view model by item id.
                    w.checkBox.isSelected = viewModel.isSelected(model.id)
                }
                
                // Rebinding each toggled row shows or hides its checkbox to match the new
                // toggleMode.
                onToggle { position, _, _ ->
                    notifyItemChanged(position)
                }
            }
        
        binding.refreshLayout.onRefresh {
            scope {
                // index is the refresh layout's current page. loadPage returns that page's items
                // together with totalCount.
                val (list, totalCount) = viewModel.loadPage(index)
                
                // 更新空视图
                binding.emptyView.visibility = if (list.isEmpty() && index == 1) {
                    android.view.View.VISIBLE
                } else {
                    android.view.View.GONE
                }
                
                // The value returned by the trailing lambda, here totalCount, is what addData uses
                // to decide whether more pages can load.
                addData(list) { totalCount }
            }
        }
    }

    /**
     * 跳转到结果页
     * 从任务获取结果URL
     */
    private fun launchResultPage(item: I2VWorkItem) {
        // 从任务获取结果URL
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine is tied to the view lifecycle, so it is cancelled if the view is
            // destroyed while the URL is being fetched.
            try {
                // This suspends until the helper returns a URL for the item's materialId. That URL
                // goes to launchPaused separately from the video object, which is built from the
                // item's thumbUrl and worksUrl.
                val resultUrl = I2VHelper.fetchResultUrl(item.materialId)
                
                val resultVideo = I2VTaskResultVideo(
                    coverImageUrl = item.thumbUrl,
                    url = item.worksUrl
                )
                
                I2VResultActivity.Launcher.launchPaused(
                    requireContext(),
                    resultVideo,
                    resultUrl
                )
            } catch (e: Exception) {
                // A failed fetch or launch is only printed, and no page opens.
                e.printStackTrace()
            }
        }
    }
    
    private fun reportClickEvent() {
        // Shared by the back button, the delete button and every card tap outside edit mode.
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode("")
            )
        )
    }
    
    /**
     * 列表是否处于编辑模式
     * @return true表示处于编辑模式
     */
    fun isListEmpty(): Boolean {
        // Returns the adapter's toggleMode, which is true while edit mode is on.
        return binding.recyclerView.bindingAdapter.toggleMode
    }
    
    /**
     * 清除所有选中状态并切换编辑模式
     */
    fun updateEmptyView() {
        // The selection is cleared before toggling, so both entering and leaving edit mode start
        // with nothing selected.
        viewModel.clearSelection()
        binding.recyclerView.bindingAdapter.toggle()
        // 编辑模式下显示删除按钮
        binding.deleteButton.visibility = if (isListEmpty()) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }
    }
}
