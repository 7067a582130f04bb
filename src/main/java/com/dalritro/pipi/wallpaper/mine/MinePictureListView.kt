/*
 * Shows the photos MediaUtils keeps in a four-column grid and tracks one selected position in it.
 * refresh reloads the list from MediaUtils, and reset then drops a selection past the new end, so
 * selected is always -1 or inside the list. Taps go through onItemClick: in edit mode it removes
 * the photo, marks removed and tells the callback; otherwise it moves the selection and reports
 * the pick only in MAKE mode. Callers set the config and the callback before the user taps, and
 * the config only decides whether a pick is reported.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import unnamed.ImageLoader
import unnamed.MediaUtils

/**
 * The user's photo library as a grid. Tapping a photo selects it (in a making dialog it is picked at once);
 * in edit mode tapping removes it from the library.
 */
class MinePictureListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    enum class SceneMode { MINE, MAKE }

    data class MinePictureListConfig(val sceneMode: SceneMode, val functionScene: FunctionScene)

    interface EventCallback {
        fun onItemPicked(media: LocalMedia)

        fun onSelectionChanged()
    }

    /**
     * Until setConfig is called the view acts in MINE mode, so taps select without reporting a
     * pick.
     */
    private var config = MinePictureListConfig(SceneMode.MINE, FunctionScene.UNKNOWN)
    private var callback: EventCallback? = null
    private val items = ArrayList<LocalMedia>()
    /**
     * -1 means no selection; otherwise it is an index into items, kept below items.size by reset
     * after each reload.
     */
    private var selected = -1
    private var editMode = false
    /**
     * Set by a removal in edit mode and cleared only when edit mode is turned on, so it covers one
     * edit session.
     */
    private var removed = false

    init {
        layoutManager = GridLayoutManager(context, 4)
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val image = ImageView(parent.context).apply {
                    // Each cell is a quarter of the screen width tall, so four full-width columns
                    // give square tiles, e.g. a 1080 px wide screen gives 270 px cells.
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, resources.displayMetrics.widthPixels / 4)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setPadding(4, 4, 4, 4)
                }
                return object : ViewHolder(image) {}
            }

            override fun getItemCount() = items.size

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val image = holder.itemView as ImageView
                ImageLoader.load(image, items[position].path ?: "")
                // The highlight is hidden in edit mode, where a tap removes instead of selecting.
                image.setBackgroundResource(if (position == selected && !editMode) R.color.effects_selected else 0)
                image.alpha = if (editMode) 0.6f else 1f
                // The position is read when the tap happens, not when the row is bound, because
                // rebinding after a removal can shift rows; a stale -1 ends in getOrNull returning
                // null.
                image.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
            }
        }
        refresh()
    }

    private fun onItemClick(position: Int) {
        // Ignores taps whose position no longer points at an item.
        val media = items.getOrNull(position) ?: return
        if (editMode) {
            // The photo leaves the library itself; refresh then reads the list again, so items
            // mirror MediaUtils after every removal.
            MediaUtils.removeMedia(media)
            removed = true
            refresh()
            callback?.onSelectionChanged()
            return
        }
        // Every row is rebound so the old highlight goes and the new one shows.
        selected = position
        adapter?.notifyDataSetChanged()
        // In MINE mode the pick is only remembered, for getSelectedItem to read later.
        if (config.sceneMode == SceneMode.MAKE) callback?.onItemPicked(media)
    }

    fun setConfig(config: MinePictureListConfig) {
        this.config = config
    }

    fun setEventCallback(callback: EventCallback) {
        this.callback = callback
    }

    /** Shows the library for making [material]. */
    fun loadItem(material: MaterialBean) = refresh()

    /** Reads the library again. */
    fun refresh() {
        // The list is replaced, not merged, so removals made elsewhere show up too.
        items.clear()
        items.addAll(MediaUtils.getMediaList())
        // reset runs before the adapter is told, so rebound rows never compare against an index
        // beyond the new list.
        reset()
        adapter?.notifyDataSetChanged()
    }

    fun hasItems() = items.isNotEmpty()

    /**
     * Null when nothing is selected, because getOrNull(-1) gives null.
     */
    fun getSelectedItem(): LocalMedia? = items.getOrNull(selected)

    fun clearSelection() {
        selected = -1
        adapter?.notifyDataSetChanged()
    }

    /** Drops a selection that no longer points at a photo. */
    fun reset() {
        // Example: with 5 photos and selected 4, a removal leaves 4 photos, so 4 >= 4 clears the
        // selection; a lower index is kept as it is.
        if (selected >= items.size) selected = -1
    }

    /** Every photo left is the selected one (at most one remains). */
    fun isAllSelected() = items.size <= 1 && (items.isEmpty() || selected == 0)

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        // Entering edit mode starts a new session of pending removals; leaving it keeps the flag
        // for hasPendingChanges to read.
        if (editMode) removed = false
        // Rows rebind to apply the dimmed alpha and to hide or show the highlight.
        adapter?.notifyDataSetChanged()
    }

    /** Photos were removed in the current edit mode. */
    fun hasPendingChanges() = removed
}
