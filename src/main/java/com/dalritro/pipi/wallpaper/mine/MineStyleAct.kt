/*
 * Shows the user's works in a three-column grid, loaded in pages, and lets them delete selected
 * works. MineStylePresenter fetches each page and reports back through showWorks, onStateChanged
 * and onDeleteSuccess. pageState holds the next page to request; it advances only after a full
 * page and is reset to 1 after a deletion so the list reloads from the start. The Edit button
 * toggles the adapter's delete mode, and Delete asks for confirmation before calling the
 * presenter. Clicks are reported through trackClick.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ClickUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog

import kotlinx.android.synthetic.main.activity_mine_style.*

import org.greenrobot.eventbus.EventBus

import unnamed.EventTracker3
import unnamed.MineStylePresenter
import unnamed.MineStyleView
import com.lxj.xpopup.XPopup
import unnamed.RefreshEvent
import unnamed.StringDecoder
import com.blankj.utilcode.util.ToastUtils

/**
 * 作品列表页面
 */
class MineStyleAct : BaseActivity(), MineStyleView {

    companion object {

        /**
         * 启动作品列表页面
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MineStyleAct::class.java))
        }

    }

    private val adapter = MineStyleAdapter()
    /**
     * Created lazily on first use, so it exists before loadData or the delete dialog needs it.
     */
    private val presenter: MineStylePresenter by lazy {
        MineStylePresenter(this)
    }

    // 页码
    private var pageState: Int = 1
    /**
     * Serves as the request size, the preload distance and the full-page threshold that decides
     * whether more pages exist.
     */
    private val pageSize: Int = 12

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_style
    }

    override fun initViews() {
        super.initViews()
        tvTitle.setText(StringDecoder.decode(""))

        // 使用网格列表
        rvWork.layoutManager = GridLayoutManager(this, 3)
        rvWork.adapter = adapter
    }

    override fun loadData() {
        super.loadData()

        // Requests page pageState; the load-more listener and onDeleteSuccess also reach here.
        presenter.loadWorks(StringDecoder.decode(""), pageState, pageSize)
    }

    override fun prepareLoad() {
        super.prepareLoad()
        // Load-more fires once scrolling comes within pageSize items of the end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        trackClick("", subModuleName = StringDecoder.decode(""))
    }

    override fun bindListeners() {
        super.bindListeners()
        ivClose.setOnClickListener(::onCloseClick)
        tvEmpty.setOnClickListener(::onEmptyClick)
        tvEdit.setOnClickListener(::onEditClick)

        // 删除作品
        ClickUtils.applySingleDebouncing(tvDelete, 500) {
            onDeleteClick(it)
        }

        // 加载下一页
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    private fun onCloseClick(v: View) {
        onBackPressed()
    }

    private fun onEmptyClick(v: View) {
        // 返回首页
        trackClick(StringDecoder.decode(""))
        // Posts a refresh addressed by HomeFragment's class name before this screen closes.
        EventBus.getDefault().post(RefreshEvent(HomeFragment::class.java.getName()))
        finish()
    }

    /**
     * 编辑点击事件
     */
    private fun onEditClick(v: View) {
        // Toggles delete mode and shows the Delete button only while that mode is on.
        if (adapter.isDeleteMode()) {
            trackClick(StringDecoder.decode(""))
            tvEdit.setText(StringDecoder.decode(""))
            adapter.setDeleteMode(false)
            tvDelete.visibility = View.GONE
        } else {
            trackClick(StringDecoder.decode(""))
            tvEdit.setText(StringDecoder.decode(""))
            adapter.setDeleteMode(true)
            tvDelete.visibility = View.VISIBLE
        }
    }

    // 删除作品点击事件
    private fun onDeleteClick(v: View) {
        val selectedWorks = adapter.getSelectedWorks()
        if (selectedWorks.isEmpty()) {
            // With nothing selected no dialog is shown.
            return;
        }
        // 弹出提示
        val dialog = MineWorkDeleteDialog(this, PageTag(StringDecoder.decode(""))) {
            // Only result 0 deletes; the button stays disabled until onDeleteSuccess or state 200
            // re-enables it.
            if (it == 0) { // 确定删除
                tvDelete.isEnabled = false
                // 执行删除操作
                presenter.deleteWorks(selectedWorks)
            }
        }

        XPopup.Builder(this@MineStyleAct)
            .asCustom(dialog)
            .show()
    }

    override fun onStateChanged(state: Int) {
        when (state) {
            100 -> {
                // The empty view appears only for the first page, so a later page reporting 100
                // keeps the items already shown.
                if (pageState == 1) {
                    clEmpty.visibility = View.VISIBLE
                }
            }

            200 -> {
                tvDelete.isEnabled = true
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    override fun showWorks(works: ArrayList<MineWorkBeanWrapper>) {
        // The first page replaces the list and sets the empty view and Edit button; later pages
        // are appended.
        if (pageState == 1) {
            clEmpty.isVisible = works.isEmpty()
            tvEdit.isVisible = !works.isEmpty()
            adapter.setList(works)
        } else {
            adapter.addData(works)
        }
        // A full page, e.g. 12 of 12, may have more, so pageState advances from 1 to 2; a short
        // page, e.g. 7, ends loading and leaves pageState as it was.
        if (works.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageState++;
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onDeleteSuccess() {
        tvDelete.isEnabled = true
        // 刷新
        pageState = 1
        loadData()
    }

    /**
     * The module and sub-module default to fixed values; prepareLoad overrides only subModuleName.
     */
    private fun trackClick(
        actionType: String,
        moduleName: String = StringDecoder.decode(""),
        subModuleName: String = StringDecoder.decode("")
    ) {
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                moduleName,
                actionType,
                subModuleName
            )
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        trackClick(StringDecoder.decode(""))
    }
}
