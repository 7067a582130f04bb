/*
 * Binds home banner cells that show either a Lottie animation or a static image in the same view.
 * A URL whose lowercased form starts with the decoded prefix is played as an animation from that
 * URL; any other is loaded by Glide. Each branch hides the other view, so a recycled cell never
 * shows both.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.bumptech.glide.Glide
import unnamed.StringDecoder

class HomeBannerAdapter :
    BaseQuickAdapter<HomeBannerBean, BaseViewHolder>(R.layout.item_home_top_banner_list, null) {


    override fun convert(holder: BaseViewHolder, item: HomeBannerBean) {

        val imageUrl = item.thumbUrl
        // Only the URL is lowercased, not the decoded prefix.
        if (imageUrl.lowercase().startsWith(StringDecoder.decode(""))) {
            val lottieAnimationView = holder.getView<LottieAnimationView>(R.id.animCover)
            lottieAnimationView.setAnimationFromUrl(imageUrl)
            lottieAnimationView.visibility = View.VISIBLE
            lottieAnimationView.playAnimation()
            holder.getView<ImageView>(com.dayday.show.R.id.ivCover).visibility = View.GONE
        }else{
            val animView = holder.getView<LottieAnimationView>(R.id.animCover)
            // A recycled cell may still be playing an earlier animation, so it is stopped before
            // it is hidden.
            animView.cancelAnimation()
            animView.visibility = View.GONE

            val icRecommConver = holder.getView<ImageView>(com.dayday.show.R.id.ivCover)
            icRecommConver.visibility = View.VISIBLE
            Glide.with(context).load(item.thumbUrl).into(icRecommConver)
        }

    }


}
