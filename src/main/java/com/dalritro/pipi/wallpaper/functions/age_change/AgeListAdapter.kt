/*
 * Shows a selectable list of age options and a dialog shown after a save succeeds. The adapter
 * draws each row from an AgeChangeBean by its itemType and marks the row at selectedPosition. It
 * sets the label background in both branches and shows the check icon only on that row.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

class AgeListAdapter :
    BaseMultiItemQuickAdapter<AgeChangeBean, BaseViewHolder>(null) {

    /**
     * Type 0 rows use the item_age_list_adapter_0 layout and type 1 rows use
     * item_age_list_adapter; the type is read from AgeChangeBean.itemType.
     */
    init {
        addItemType(0, R.layout.item_age_list_adapter_0)
        addItemType(1, R.layout.item_age_list_adapter)

    }

    /**
     * Starts at 0, so the first row is marked until a caller changes it; nothing in this class
     * refreshes rows when it changes.
     */
    var selectedPosition = 0 // 当前选中的 position

    override fun convert(holder: BaseViewHolder, item: AgeChangeBean) {
        // layoutPosition is the row's current place in the list, which is compared with
        // selectedPosition below.
        val position = holder.layoutPosition
        // Only type 1 rows get an icon and description here; type 0 rows keep whatever their
        // layout defines.
        if (item.itemType == 1) {
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto)
                .setImageResource(item.icon)
            holder.itemView.findViewById<TextView>(R.id.tvInfo)
                .text = item.des
        }

        // 根据状态切换背景或显示选中图标
        if (position == selectedPosition) {
            holder.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }


    }
}
