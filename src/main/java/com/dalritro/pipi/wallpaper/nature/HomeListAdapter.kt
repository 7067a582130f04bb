/*
 * Binds each NatureHomeItem into an item_nature_home_list_1 cell: Glide loads the item's cover
 * into the image view, and the title goes into the text view.
 */
package com.dalritro.pipi.wallpaper.nature

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.bumptech.glide.Glide
import unnamed.NatureHomeItem

class HomeListAdapter : BaseQuickAdapter<NatureHomeItem, BaseViewHolder>(R.layout.item_nature_home_list_1) {

    override fun convert(holder: BaseViewHolder, item: NatureHomeItem) {
        // If either view is missing from the cell, binding stops before anything is set.
        val ivCover = holder.getViewOrNull<ImageView>(com.dayday.show.R.id.ivCover) ?: return
        val tvTitle = holder.getViewOrNull<TextView>(com.dayday.show.R.id.tvTitle) ?: return
        Glide.with(context).load(item.cover).into(ivCover)
        tvTitle.text = item.title
    }
}
