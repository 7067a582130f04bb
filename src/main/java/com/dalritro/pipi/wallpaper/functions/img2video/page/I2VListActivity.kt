/*
 * Shows the image-to-video list page and records page-show, scroll-idle, item-show and item-click
 * events under the view model's page name. initView first sets up the list adapter, the row
 * binding and the refresh callback. initData then calls showLoading on the refresh layout, and the
 * onRefresh block loads each page through the view model. Tapping a row's image opens
 * I2VDetailActivity with that row's item.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityI2vListBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VListVM
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.EventTracker3

/**
 * 说明：图生视频列表页面
 */
class I2VListActivity : BaseNatureActivity<ActivityI2vListBinding, I2VListVM>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, I2VListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The page-show event is sent once per initView call, with an empty second argument.
        EventTracker3.onPageShow(viewModel.getPageName(), "")
        setupList()

        binding.ivBack.setOnClickListener(::onBackClick)
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Scroll-idle is tracked only when scrolling comes to rest, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.onScrollIdle(viewModel.getPageName())
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        val data = binding.refreshLayout
        data.showLoading()
    }

    /**
     * Returning false opts this page out of the base activity's event bus handling.
     */
    override fun needEventBus(): Boolean {
        return false
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun setupList() {
        // Sets a linear layout with an 8dp vertical divider between rows.
        binding.rvList.linear(1).divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(DensityUtils.dp2px(8, this@I2VListActivity))
        }.setup {
            addType<I2VListItem>(R.layout.item_activity_i2v_list)

            R.id.iv_img.onClick {
                val item = getModel<I2VListItem>()
                EventTracker3.onItemClick(
                    viewModel.getPageName(),
                    StringDecoder.decode(""),
                    item.title
                )
                I2VDetailActivity.start(context, item)
            }

            // onBind runs each time a row is bound, so onItemShow can fire again for the same item
            // when it scrolls back into view.
            onBind {
                val item = getModel<I2VListItem>()
                EventTracker3.onItemShow(viewModel.getPageName(), item.title)

                val binding = getBinding<ItemActivityI2vListBinding>()

                val imgView = binding.ivImg
                ImageLoader.load(imgView, item.imageUrl.trim(), DensityUtils.dp2px(12, context))
                // The 24dp round rect reads the view's current width and height each time the
                // outline is requested, and clipToOutline is needed for it to clip the image.
                imgView.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, DensityUtils.dp2pxFloat(24, view.context))
                    }
                }
                imgView.clipToOutline = true

                binding.tvTitle.text = item.title
                // The tag shows only when status is exactly 1; any other value hides it and frees
                // its space.
                binding.ivTag.visibility = if(item.status == 1) View.VISIBLE else View.GONE
            }
        }

        binding.refreshLayout.onRefresh {
            scope {
                // loadList returns a pair: first holds the rows for this page index, and second is
                // returned to addData as its has-more answer.
                viewModel.loadList(index).let { page ->
                    addData(page.first) {
                        page.second
                    }
                }
            }
        }
    }
}
