/*
 * Shows the user's saved works in a three-column grid, loaded twelve at a time through
 * MineWorkPresenter, and lets selected works be deleted. loadData asks the presenter for the
 * current page. The presenter answers through onDataLoaded, onError or onDeleteSuccess, which
 * update the adapter and the shared page counter. The scene set by setScene picks which endpoint
 * is queried and is passed to the adapter and to tracking, so it should be set before data loads.
 * After a delete, the counter goes back to 1 and the list reloads from the start.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import kotlinx.android.synthetic.main.fragment_mine_work.*
import org.greenrobot.eventbus.EventBus
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import com.lxj.xpopup.XPopup
import unnamed.SwitchFragmentEvent
import unnamed.StringDecoder
import unnamed.EventTracker3
import unnamed.SceneMapper
import unnamed.ApiPaths

class MineWorkFragment : BaseFragment(), MineWorkView {

    private val presenter: MineWorkPresenter by lazy { MineWorkPresenter(this) }

    private val adapter = MineWorkAdapter()
    /**
     * Next page to request; it moves forward only after a full page arrives and goes back to 1
     * after a delete.
     */
    private var page = 1

    private val pageSize = 12

    /**
     * Stores the scene here, for choosing the endpoint and for tracking, and also in the adapter.
     */
    fun setScene(scene: FunctionScene) {
        this.scene = scene
        adapter.scene = scene
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine_work

    /**
     * A true editMode takes the adapter out of delete mode and hides the delete button; false does
     * the opposite.
     */
    fun setEditMode(editMode: Boolean) {
        if(editMode) {
            adapter.setDeleteMode(false)
            tvDelete.visibility = View.GONE
        }else {
            adapter.setDeleteMode(true)
            tvDelete.visibility = View.VISIBLE
        }
    }

    override fun initViews() {
        val layoutManager = GridLayoutManager(requireContext(), 3)
        rvWork.layoutManager = layoutManager
        rvWork.adapter = adapter
    }

    private var scene = FunctionScene.UNKNOWN

    override fun onPageVisible() {
        super.onPageVisible()
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                elementName = StringDecoder.decode(""),
                scene = SceneMapper.mapScene(scene)
            )
        )
    }

    override fun loadData() {
        super.loadData()
        // The face-change scene queries its own works endpoint; every other scene, including
        // UNKNOWN, uses the general one.
        presenter.loadWorks(if(scene == FunctionScene.IMG_FACE_CHANGE){ApiPaths.Mine.faceChangeWorks()}else{ApiPaths.Mine.works()}, page, pageSize)
    }

    override fun onDataLoaded(list: ArrayList<MineWorkBeanWrapper>) {
        // The first page replaces the list and decides whether the empty view shows; later pages
        // are appended.
        if (page == 1) {
            clEmpty.setVisibility(if (list.isEmpty()) View.VISIBLE else View.GONE)
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        // A full page means more may follow. With 12 items, page goes from 1 to 2 for the next
        // load-more. With 7 items, paging ends and page stays the same.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun setListeners() {
        tvEmpty.setOnClickListener {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = SceneMapper.mapScene(scene)
                )
            )
            // Asks for a switch to MainFragment with the current scene, then closes this activity.
            EventBus.getDefault().post(SwitchFragmentEvent(MainFragment::class.java.name,scene))
            requireActivity().finish()
        }

        // Debounced to 500 ms so rapid taps open only one dialog; nothing happens when no work is
        // selected.
        ClickUtils.applySingleDebouncing(tvDelete, 500) {
            EventTracker3.track(
                StringDecoder.decode(""),
                EventTracker3.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = SceneMapper.mapScene(scene)
                )
            )
            val list = adapter.getSelectedWorks()
            if (list.isEmpty()) return@applySingleDebouncing
            val deleteDialog = MineWorkDeleteDialog(requireContext(), PageTag(StringDecoder.decode(""))) {
                when (it) {
                    // 0 means the deletion was confirmed
                    0 -> {
                        // Stays disabled until onDeleteSuccess, or onError with code 200, turns it
                        // back on, so a second delete can't start while one is running.
                        tvDelete.isEnabled = false
                        presenter.deleteWorks(list)
                    }
                }
            }
            XPopup.Builder(requireContext())
                .asCustom(deleteDialog).show()
        }

        // Load-more reuses loadData, which reads the page already advanced in onDataLoaded.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
    }

    fun isAllSelected(): Boolean {
        return adapter.isDeleteMode()
    }

    fun getScene(): FunctionScene = scene

    override fun onRefresh() {
        // Load-more starts when the grid comes within pageSize items of its end.
        adapter.loadMoreModule.preLoadNumber = pageSize
    }

    override fun onError(code: Int) {
        // Callbacks can arrive after the view is destroyed, when the synthetic view references
        // can't be used, so this returns early.
        if (view == null) {
            return
        }

        ToastUtils.showShort(StringDecoder.decode(""))
        // Code 200 re-enables the delete button; code 100 shows the empty view only when the first
        // page failed.
        when (code) {
            200 -> {
                tvDelete.isEnabled = true
                ToastUtils.showShort(StringDecoder.decode(""))
            }

            100 -> {
                if (page == 1) {
                    clEmpty.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun onDeleteSuccess() {
        tvDelete.isEnabled = true
        // Reset so onDataLoaded takes the first-page branch and replaces the list instead of
        // appending to it.
        page = 1
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
