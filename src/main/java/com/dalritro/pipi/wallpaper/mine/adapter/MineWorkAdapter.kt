/*
 * Shows the user's saved works as cover images, switching between a browse mode and a
 * delete-selection mode. In browse mode a tap sends a tracking event tagged with the current scene
 * and opens MakeResultAct with the tapped work, its URL and that scene. In delete mode a tap
 * toggles the wrapper's delete flag and rebinds every row. The click listener and convert both
 * read deleteMode, which setDeleteMode changes; the scene field, which callers may change, is read
 * at click time.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.SceneMapper
import unnamed.StringDecoder

@SuppressLint("NotifyDataSetChanged")
class MineWorkAdapter : BaseQuickAdapter<MineWorkBeanWrapper, BaseViewHolder>(R.layout.item_mine_work_list),
    LoadMoreModule {

    /**
     * Changes only through setDeleteMode; convert uses it to show or hide the delete marker on
     * every row.
     */
    private var deleteMode = false

    /**
     * Defaults to VIDEO_FACE_CHANGE and is read when an item is tapped, not when it is bound, so
     * set it before the user can tap.
     */
    var scene = FunctionScene.VIDEO_FACE_CHANGE

    init {
        initClickListener()
    }

    private fun initClickListener() {
        setOnItemClickListener { adapter, view, position ->
            if (deleteMode) {
                // Selection lives on the wrapper, so it survives recycling and is read back by
                // getSelectedWorks.
                data[position].delete = !data[position].delete
                notifyDataSetChanged()
            } else {
                // Tracking runs before the worksUrl null check, so a work without a URL is still
                // logged even though no screen opens.
                navigateToMake(StringDecoder.decode(""))
                val worksUrl = data[position].mineWorkBean.worksUrl ?: return@setOnItemClickListener

                MakeResultAct.Launcher.start(
                    context,
                    MakeResultAct.MakeResultData().apply {
                        material = data[position].mineWorkBean
                    },
                    worksUrl,
                    scene
                )
            }
        }
    }

    // Sends a tracking event for the clicked work, tagged with the current scene.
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
                style = SceneMapper.mapScene(scene)
            )
        )
    }

    fun isDeleteMode() = deleteMode

    override fun convert(holder: BaseViewHolder, item: MineWorkBeanWrapper) {
        val mineWorkBean = item.mineWorkBean
        // A null worksUrl becomes an empty string; the same placeholder image covers both loading
        // and failure.
        Glide
            .with(context)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .timeout(2000000)
                    .centerCrop()
                    .placeholder(R.mipmap.img_defalut_item_placeholder)
                    .error(R.mipmap.img_defalut_item_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .load(mineWorkBean.worksUrl ?: "")
            .into(holder.getView<ImageView>(com.dayday.show.R.id.ivCover))

        holder.getView<ImageView>(R.id.ivDelete).apply {
            // The marker appears only in delete mode, and its icon reflects the item's flag, so a
            // selected item shows the _s variant.
            visibility = if (deleteMode) View.VISIBLE else View.GONE
            setImageResource(
                if (item.delete)
                    R.mipmap.ic_mine_work_delete_s
                else
                    R.mipmap.ic_mine_work_delete
            )
        }
    }

    /**
     * Returns the beans of flagged wrappers in list order, or an empty list when none are flagged.
     */
    fun getSelectedWorks() = data.filter { it.delete }.map {
        it.mineWorkBean
    }

    fun setDeleteMode(delete: Boolean) {
        // Only entering delete mode resets all flags; on exit the flags stay, so a caller can
        // still read the selection afterwards.
        if (delete) {
            data.forEach {
                it.delete = false
            }
        }
        notifyDataSetChanged()
        this.deleteMode = delete
    }
}
