/*
 * Shows a category's stickers in a two-column grid, paging through a presenter that this fragment
 * creates lazily and attaches to itself. refreshData restarts at page 1, and load-more requests
 * the current page. onStickersLoaded replaces or appends the items, then either arms load-more and
 * advances page or ends loading. Tapping a sticker opens ImgStickerDetailAct for it, and the
 * presenter is released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.GridLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_item_img_sticker.*
import unnamed.ImgStickerItemView
import unnamed.ImgStickerListPresenter

class ImgStickerItemFragment : BaseFragment(), ImgStickerItemView {

    var category: CategoryBean? = null

    private val adapter = ImgStickerListAdapter()

    private val presenter by lazy {
        // Attaching inside apply means the view is set before the presenter is first used to load.
        ImgStickerListPresenter().apply {
            attachView(this@ImgStickerItemFragment)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_item_img_sticker
    }

    private var page = 1
    private val pageSize = 10

    override fun initViews() {
        super.initViews()

        rvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rvList.adapter = adapter
    }

    override fun observeData() {
        super.observeData()

        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val item = baseQuickAdapter.getItemOrNull(position) as? ImgStickerBean ?: return@setOnItemClickListener
            ImgStickerDetailAct.start(requireContext(), item)
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            val category = category ?: return@setOnLoadMoreListener
            presenter.loadStickers(category, page, pageSize)
        }
    }

    override fun refreshData() {
        super.refreshData()

        // 请求代表分页第一页
        page = 1

        val category = category ?: return
        presenter.loadStickers(category, page, pageSize)
    }

    override fun onStickersLoaded(data: ArrayList<ImgStickerBean>) {
        // No category check is made here, because this presenter is private to this fragment.
        // Results that arrive after the view is gone are skipped.
        if (view == null) return
        if (page == 1) {
            adapter.setList(data)
        } else {
            adapter.addData(data)
        }

        // A response with fewer than pageSize items, including an empty one, ends load-more.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreToLoading()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onPageChanged(page: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.release()
    }
}
