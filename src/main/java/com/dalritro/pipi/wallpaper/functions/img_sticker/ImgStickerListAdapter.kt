/*
 * Binds each sticker to a grid cell by loading its thumbnail into ivCover. Implementing
 * LoadMoreModule gives the adapter the loadMoreModule that ImgStickerItemFragment pages with.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ImageLoader

class ImgStickerListAdapter : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_list_img_sticker),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
        // A null thumbUrl is passed to the loader as an empty string.
        ImageLoader.load(holder.itemView.findViewById<ImageView>(R.id.ivCover), item.thumbUrl ?: "")
    }
}
