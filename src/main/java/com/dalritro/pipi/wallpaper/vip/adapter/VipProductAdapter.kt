/*
 * Binds one VIP product row. It fills the name and price, and shows the original price struck
 * through when there is one. It then styles the row by whether its layout position equals
 * selectedIndex from BaseVipProductAdapter. Only the selected row can show the tag text from
 * showDoc. Selected and unselected rows get different text colors for tvPre and tvPrice and
 * different background drawables.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringDecoder

class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {

    public override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        // Styling depends on this position at bind time, so a change to selectedIndex shows only
        // after the affected rows are bound again.
        val index = holder.layoutPosition
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = item.showGoodsName.toString()
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text = item.showAmount.toString()
        val tvOri = holder.itemView.findViewById<TextView>(R.id.tvOriginPrice)
        if (!TextUtils.isEmpty(item.originAmountDoc)) {
            tvOri.paintFlags = tvOri.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvOri.text = item.originAmountDoc
        } else {
            tvOri.text = ""
        }
        // Both branches set the tag, the colors and the background, so a reused view never keeps
        // the styling of its previous row.
        if (selectedIndex == index) {
            val tagStr = item.showDoc
            if (!TextUtils.isEmpty(tagStr)) {
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvTag).text = tagStr
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            }
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_item_sel)
        } else {
            // The tag stays hidden on unselected rows even when showDoc has text.
            holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPre).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor(StringDecoder.decode("")))
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_vip_product_item_un_sel)
        }
    }
}
