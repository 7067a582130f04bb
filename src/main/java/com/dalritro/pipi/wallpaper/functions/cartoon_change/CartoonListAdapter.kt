/*
 * Binds cartoon beans to one of two row layouts by item type and shows the selection icon only on
 * the row whose position equals selectedPosition. Only type 1 rows get their image set from icon.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class CartoonListAdapter : BaseMultiItemQuickAdapter<CartoonChangeBean, BaseViewHolder>(null) {
    /**
     * convert reads this only when a row binds, so rows must be rebound after it changes.
     */
    var selectedPosition = 0

    init {
        addItemType(0, R.layout.item_cartoon_list_adapter_0)
        addItemType(1, R.layout.item_cartoon_list_adapter)
    }

    override fun convert(helper: BaseViewHolder, item: CartoonChangeBean) {
        // Selection is matched by layout position, not by item identity.
        val position = helper.layoutPosition
        when (item.itemType) {
            1 -> {
                helper.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
            }
        }
        if (position == selectedPosition)
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        else
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
    }
}
