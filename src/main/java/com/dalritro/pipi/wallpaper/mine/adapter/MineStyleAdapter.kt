/*
 * Shows the user's saved works as a grid of cover images, and item taps do one of two things. In
 * normal mode a tap sends a tracking event and opens HairChangeMakeResultAct with the tapped work
 * and its URL. In delete mode a tap flips that item's delete flag and redraws the list. One
 * deleteMode flag is read by both the click listener and convert, and it changes only through
 * setDeleteMode. getSelectedWorks then gathers the flagged works for the caller.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeMakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.StringDecoder

@SuppressLint("NotifyDataSetChanged")
class MineStyleAdapter : BaseQuickAdapter<MineWorkBeanWrapper, BaseViewHolder>(R.layout.item_mine_work_list),
    LoadMoreModule {

    /**
     * Read at click time and at bind time, so a change only shows on screen after the full rebind
     * that setDeleteMode requests.
     */
    private var deleteMode = false

    init {
        initClickListener()
    }

    private fun initClickListener() {
        setOnItemClickListener { adapter, view, position ->
            if (deleteMode) {
                // The flag is stored on the wrapper rather than the view, so a selection survives
                // view recycling and getSelectedWorks can read it later.
                data[position].delete = !data[position].delete
                notifyDataSetChanged()
            } else {
                // The event is sent before the URL check, so a work whose worksUrl is null still
                // logs a click but opens nothing.
                navigateToMake(StringDecoder.decode(""))
                val worksUrl = data[position].mineWorkBean.worksUrl ?: return@setOnItemClickListener
                HairChangeMakeResultAct.start(
                    context,
                    HairChangeMakeResultAct.ResultHolder().apply {
                        result = data[position].mineWorkBean
                    },
                    worksUrl
                )
            }
        }
    }

    // Sends a tracking event for the clicked work.
    private fun navigateToMake(
        functionName: String,
        modelName: String = StringDecoder.decode(""),
        creationTime: String = StringDecoder.decode("")
    ) {
        EventTracker3.track(
            StringDecoder.decode(""),
            EventTracker3.createBaseData(
                module = StringDecoder.decode(""),
                modelName = modelName,
                functionName = functionName,
                creationTime = creationTime,
            )
        )
    }

    fun isDeleteMode() = deleteMode

    override fun convert(holder: BaseViewHolder, workBeanWrapper: MineWorkBeanWrapper) {
        val mineWorkBean = workBeanWrapper.mineWorkBean
        // A null worksUrl is loaded as an empty string; the same placeholder is used while loading
        // and on error.
        Glide
            .with(context)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.img_defalut_item_placeholder)
                    .error(R.mipmap.img_defalut_item_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .load(mineWorkBean.worksUrl ?: "")
            .into(holder.getView<ImageView>(com.dayday.show.R.id.ivCover))

        holder.getView<ImageView>(R.id.ivDelete).apply {
            // Marker shows only in delete mode; its icon follows the item's own flag, so a
            // selected item uses the _s variant.
            visibility = if (deleteMode) View.VISIBLE else View.GONE
            setImageResource(
                if (workBeanWrapper.delete)
                    R.mipmap.ic_mine_work_delete_s
                else
                    R.mipmap.ic_mine_work_delete
            )
        }
    }

    /**
     * Unwrapped beans with the flag set, in list order; empty when nothing is selected.
     */
    fun getSelectedWorks() = data.filter { it.delete }.map {
        it.mineWorkBean
    }

    fun setDeleteMode(delete: Boolean) {
        // Entering delete mode clears every earlier selection, while leaving it keeps the flags,
        // so getSelectedWorks still returns them after exit.
        if (delete) {
            data.forEach {
                it.delete = false
            }
        }
        notifyDataSetChanged()
        this.deleteMode = delete
    }
}
