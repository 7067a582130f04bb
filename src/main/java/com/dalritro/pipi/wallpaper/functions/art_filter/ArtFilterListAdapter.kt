/*
 * Binds filter items to a horizontal list, where type 0 uses its own layout and types 1 to 4 share
 * a second layout. For non-zero types, convert fills the thumbnail and info text. It then shows
 * both selection markers only on the row at selectedPosition.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ArtFilterItem

class ArtFilterListAdapter: BaseMultiItemQuickAdapter<ArtFilterItem, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_art_filter_0)
        addItemType(1, R.layout.item_art_filter_1)
        addItemType(2, R.layout.item_art_filter_1)
        addItemType(3, R.layout.item_art_filter_1)
        addItemType(4, R.layout.item_art_filter_1)
    }

    /**
     * Set by the activity before a full refresh; the default of 0 highlights the first row.
     */
    var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: ArtFilterItem) {
        val position = helper.layoutPosition
        if(item.itemType != 0){
            helper.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.getImageRes())
            helper.itemView.findViewById<TextView>(R.id.tvInfo).setText(item.getInfo())
        }

        // Matched against the holder's layout position, and both markers are hidden on other rows
        // so recycled views lose any old highlight.
        if(position == selectedPosition){
            helper.itemView.findViewById<View>(R.id.imgSelect).visibility = View.VISIBLE
            helper.itemView.findViewById<ImageView>(R.id.imgSelect2).visibility = View.VISIBLE
        }else{
            helper.itemView.findViewById<View>(R.id.imgSelect).visibility = View.GONE
            helper.itemView.findViewById<ImageView>(R.id.imgSelect2).visibility = View.GONE
        }
    }

}
