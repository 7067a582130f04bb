/*
 * Shows one category's stickers in a horizontal strip, using a presenter supplied from outside
 * that the fragment observes. Requests go out through loadImgStickers and results come back
 * through onStickersLoaded. refreshData restarts at page 1, and each full page moves page forward
 * for load-more. When the presenter's category LiveData emits this category, the first sticker is
 * selected and reported as if clicked. Item clicks report the sticker and move the selection.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_img_sticker_image.*
import unnamed.ImgStickerImageView

class ImgStickerImageFragment : BaseFragment(), ImgStickerImageView {

    var category: CategoryBean? = null

    var presenter: ImgStickerDetailPresenter? = null

    var sortOrder = -1

    private val imageAdapter = ImgStickerImageAdapter()

    private var page = 1
    private val pageSize = 10

    override fun getLayoutId(): Int {
        return R.layout.fragment_img_sticker_image
    }

    override fun initViews() {
        rvImage.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvImage.adapter = imageAdapter
    }

    override fun observeData() {
        super.observeData()

        presenter?.categoryLiveData?.observe(viewLifecycleOwner, Observer {
            // Emissions for any other category code are ignored.
            if (it.categoryCode != category?.categoryCode) return@Observer
            // If no items are loaded yet, there is nothing to select and nothing is reported.
            val firstSticker = imageAdapter.getItemOrNull(0) ?: return@Observer
            presenter?.notifyStickerClicked(it, firstSticker)
            // 切换分类时默认选中第一个
            imageAdapter.selectPosition(0)
            rvImage.scrollToPosition(0)
        })

        imageAdapter.loadMoreModule.setOnLoadMoreListener {
            val category = category ?: return@setOnLoadMoreListener
            presenter?.loadImgStickers(category, page, pageSize, sortOrder)
        }
    }

    override fun setListeners() {
        super.setListeners()

        imageAdapter.setOnItemClickListener { adapter, _, position ->
            val category = category ?: return@setOnItemClickListener
            val item = adapter.getItemOrNull(position) as? ImgStickerBean ?: return@setOnItemClickListener

            presenter?.notifyStickerClicked(category, item)

            imageAdapter.selectPosition(position)
        }
    }

    override fun refreshData() {
        super.refreshData()

        // 请求代表分页第一页
        page = 1

        val category = category ?: return
        presenter?.loadImgStickers(category, 1, pageSize, sortOrder)
    }

    override fun onStickersLoaded(categoryBean: CategoryBean, data: ArrayList<ImgStickerBean>) {
        // Results that arrive after the view is gone, or that belong to another category code, are
        // dropped.
        if (view == null) return
        if (categoryBean.categoryCode != category?.categoryCode) return
        // Page 1 replaces the whole list, and later pages are appended.
        if (page == 1) {
            imageAdapter.setList(data)
        } else {
            imageAdapter.addData(data)
        }

        // A full page means more may follow. With pageSize 10, a response of 10 items arms
        // load-more and moves page from 1 to 2, while a response of 7 items ends load-more.
        if (data.size >= pageSize) {
            imageAdapter.loadMoreModule.loadMoreToLoading()
            page++
        } else {
            imageAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun registerObserver() {
        presenter?.addObserver(this@ImgStickerImageFragment)
    }

    override fun onCategoryPicked(category: CategoryBean) {
    }

    override fun onPageChanged(page: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()

        // Undoes the addObserver made in registerObserver.
        presenter?.removeObserver(this)
    }
}
