/*
 * Shows a two-column grid of name-avatar materials for one category, loads it page by page through
 * the refresh layout, opens the edit screen when an item is tapped, and reports tracking events
 * along the way. newInstance stores the two category strings in the arguments, and initView copies
 * them into the view model before initList wires up the list. initList registers the onRefresh
 * block before initData calls showLoading. That block pages through viewModel.fetchList, and its
 * results become the adapter models that the click handler, the bind code and the exposure
 * listener all read by position.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemFragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import unnamed.DensityUtils
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.StringDecoder

/** 姓名头像列表 **/
class LastNameAvatarListFragment: BaseNatureFragment<FragmentLastNameAvatarListBinding, LastNameAvatarListFragVM>() {

    companion object {
        private val ARG_PARAM1 = StringDecoder.decode("")
        private val ARG_PARAM2 = StringDecoder.decode("")

        /**
         * Both strings go into the arguments bundle under the two companion keys. initView reads
         * them back, so a fragment built without this method keeps the view model's existing
         * values.
         */
        fun newInstance(categoryCode: String, categoryName: String): LastNameAvatarListFragment =
            LastNameAvatarListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, categoryCode)
                    putString(ARG_PARAM2, categoryName)
                }
            }
    }

    /**
     * The String type parameter is the material name: the value getItemAt returns is what
     * onItemExposed receives as item.
     */
    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<String>() {

        override fun onItemExposed(position: Int, item: String) {
            // Any exception from tracking is caught and printed so that exposure reporting cannot
            // interrupt scrolling.
            try {
                reportEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    item
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**返回是否成功，以及该位置素材的名称 */
        override fun getItemAt(position: Int): Pair<Boolean, String> {
            // getModel throws for a position outside the loaded models. Catching it returns false
            // with an empty name, so the caller can tell that no item was found.
            try {
                val data =
                    binding.recyclerView.bindingAdapter.getModel<LastNameAvatarMaterial>(position)
                return Pair<Boolean, String>(true, data.name)
            } catch (e: Exception) {
                return Pair<Boolean, String>(false, "")
            }
        }

        override fun getItemCount(): Int {
            // The models list is null before the first page arrives, and the count is then 0.
            val data = binding.recyclerView.bindingAdapter.models
            return data?.size ?: 0
        }
    }

    override fun initView() {
        reportEvent(paramKey = StringDecoder.decode(""))

        arguments?.let {
            // The category code lands in keyword and the category name in category. A missing
            // value becomes an empty string.
            viewModel.keyword = it.getString(ARG_PARAM1) ?: ""
            viewModel.category = it.getString(ARG_PARAM2) ?: ""
        }

        initList()
    }

    override fun initData() {
        binding.pageRefreshLayout.showLoading()
    }

    private fun initList() {
        // A two-column grid with an 8dp divider in both orientations keeps the gaps between rows
        // and between columns equal.
        binding.recyclerView.grid(2).divider {
            setDivider(DensityUtils.dp2px(8, requireContext()))
            orientation = DividerOrientation.VERTICAL
        }.divider {
            setDivider(DensityUtils.dp2px(8, requireContext()))
            orientation = DividerOrientation.HORIZONTAL
        }.setup {
            addType<LastNameAvatarMaterial>(R.layout.item_fragment_last_name_avatar_list)
            // The tap is reported with the material's name before the edit activity starts with
            // that same model.
            onClick(R.id.csl_item) {
                reportEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    getModel<LastNameAvatarMaterial>().name
                )
                LastNameAvatarEditActivity.start(
                    context,
                    getModel<LastNameAvatarMaterial>()
                )
            }

            onBind {
                val binding = ItemFragmentLastNameAvatarListBinding.bind(itemView)
                val item = getModel<LastNameAvatarMaterial>()

                ImageLoader.load(
                    binding.ivThumb,
                    item.thumbUrl,
                    DensityUtils.dp2px(12, requireContext())
                )

                // The visibility is set on every bind because item views are recycled: a recycled
                // view would otherwise keep the previous item's tag. Only a vipStatus of 1 shows
                // the tag.
                binding.vipTag.visibility =
                    if ( item.vipStatus == 1)  View.VISIBLE else View.GONE
            }
        }

        // 绑定 刷新/加载
        binding.pageRefreshLayout.onRefresh {
            // index is the page counter kept by the refresh layout. result.first holds that page's
            // items, and result.second is returned from the lambda passed to addData.
            scope {
                val result = viewModel.fetchList(index)
                addData(result.first) { result.second }
            }
        }

        // 滚动停止时发送埋点事件
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state reports, so each scroll that comes to rest sends one event
                // rather than one per dragging or settling step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportEvent(paramKey = StringDecoder.decode(""))
                }
            }
        })

        // 图片曝光 监听
        binding.recyclerView.addOnScrollListener(itemExposureOnScrollListener)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentLastNameAvatarListBinding.inflate(inflater, container, false)

    /**
     * 上报事件
     */
    private fun reportEvent(
        eventId: String = "",
        paramKey: String,
        paramValue: String = ""
    ) {
        // eventId and paramValue default to empty when omitted. They are passed to buildParams
        // together with paramKey, and paramValue goes in as content.
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventId,
                paramKey,
                content = paramValue
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
