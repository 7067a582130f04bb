/*
 * Binds a mixed home tab list of material cells and ad slots. Type 0 shows a MaterialBean cover
 * and VIP badge, using a separate layout in the PORTRAIT_DRIVER scene. Types 1 and 2 share one ad
 * layout and differ only in the ad tag loaded into it. Layouts are registered once in init from
 * the constructor scene, so a later setScene does not change them.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdCacheManager
import unnamed.AdLoader2
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ImageLoader
import com.chad.library.adapter.base.entity.MultiItemEntity

class EffectListAdapter(private val activity: Activity,private var scene: FunctionScene = FunctionScene.UNKNOWN) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null), LoadMoreModule {

    init {
        when (scene) {
            FunctionScene.PORTRAIT_DRIVER -> {
                addItemType(0, R.layout.item_home_tab_list_for_portrait_driver)
            }
            else -> {
                addItemType(0, R.layout.item_home_tab_list)
            }
        }
        // 广告
        addItemType(1, R.layout.item_home_tab_list_type_ad)
        addItemType(2, R.layout.item_home_tab_list_type_ad)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            // Any type-0 entity must be a MaterialBean, or the cast throws.
            0 -> {
                (item as MaterialBean).let { bindMaterial(holder, it) }
            }
            1 -> {
                holder.let { bindAd(holder, AdTag.AD_33002) }
            }

            2 -> {
                holder.let { bindAd(holder, AdTag.AD_33003) }
            }
        }
    }

    private fun bindAd(holder: BaseViewHolder, tag: AdTag) {
        val flAd = holder.itemView.findViewById<FrameLayout>(R.id.adContainer)
        // Holders are recycled, so an ad left from an earlier row is removed before a new one
        // loads.
        flAd.removeAllViews()
        // The load runs in a later message on the main thread, not during the bind.
        flAd.post {
            // The user data is the holder's layout position when the posted block runs, which may
            // differ from the bind-time position.
            AdLoader2.AdLoaderBuilder(tag)
                .withUserData(holder.layoutPosition)
                .withAdContainer(AdCacheManager.RANDOM.getAdContainer(flAd))
                .enableShowOnLoad()
                .build()
                .loadAd(activity)
        }
    }

    private fun bindMaterial(holder: BaseViewHolder, item: MaterialBean) {
        // A null thumbUrl becomes an empty string, and the same drawable is passed as both
        // trailing image arguments.
        ImageLoader.load(
            holder.getView(com.dayday.show.R.id.ivCover),
            item.thumbUrl ?: "",
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder
        )

        // Only vipStatus 1 shows the tag; any other value, null included, hides it without keeping
        // its space.
        holder.itemView.findViewById<ImageView>(R.id.imgVipTag).visibility =
            if (item.vipStatus == 1){ View.VISIBLE }else { View.GONE }
    }


    fun getScene(): FunctionScene {
        return scene
    }

    /**
     * Only the stored value changes; the item layouts registered in init stay as they were.
     */
    fun setScene(scene: FunctionScene) {
        this.scene = scene
    }

}
