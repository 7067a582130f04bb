/*
 * Binds ImgStickerBean items to thumbnail rows and highlights the row whose layout position equals
 * selectedPosition. Pages are added through LoadMoreModule.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ImageLoader

class ImgStickerImageAdapter :
    BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_img_sticker_detail_image),
    LoadMoreModule {
    /**
     * Starts at 0, so the first row is highlighted until selectPosition is called.
     */
    var selectedPosition: Int = 0
    override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
        if (holder.layoutPosition == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_img_sticker_select)
        } else {
            holder.itemView.setBackgroundResource(R.color.transparent)
        }
        // A null thumbUrl is passed to ImageLoader as an empty string.
        ImageLoader.load(holder.itemView.findViewById<ImageView>(R.id.ivCover), item.thumbUrl ?: "")
    }

    fun selectPosition(position: Int) {
        selectedPosition = position
        // Rebinding every row also clears the old highlight; moving from 0 to 3 redraws row 0 as
        // transparent and row 3 as selected.
        notifyDataSetChanged()
    }
}
