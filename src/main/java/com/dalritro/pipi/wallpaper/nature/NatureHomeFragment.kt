/*
 * Shows four fixed nature items in a two-column grid and opens the art filter screen for the
 * tapped item, passing its title. The item list is built once per fragment instance and handed to
 * the adapter in initData. The click listener indexes that same list by position.
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.recyclerview.widget.GridLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct
import kotlinx.android.synthetic.main.layout_fragment_home_nature.*
import unnamed.NatureHomeItem
import unnamed.StringDecoder

class NatureHomeFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.layout_fragment_home_nature

    private val items = arrayListOf(
        NatureHomeItem(R.mipmap.img_nature_home_list_item_1, StringDecoder.decode("")),
        NatureHomeItem(R.mipmap.img_nature_home_list_item_2, StringDecoder.decode("")),
        NatureHomeItem(R.mipmap.img_nature_home_list_item_3, StringDecoder.decode("")),
        NatureHomeItem(R.mipmap.img_nature_home_list_item_4, StringDecoder.decode("")),
    )

    private val adapter = run {
        HomeListAdapter()
    }

    override fun initView() {
        super.initView()
        // Two spans per row, so the four items fill two rows.
        rvList.layoutManager = GridLayoutManager(context, 2)
        rvList.adapter = adapter
    }

    override fun initData() {
        super.initData()
        adapter.setList(items)
        // Position indexes items directly, which holds only while the adapter shows exactly this
        // list in this order.
        adapter.setOnItemClickListener { _, _, position ->
            ArtFilterExecAct.start(requireContext(), items[position].title)
        }
    }
}
