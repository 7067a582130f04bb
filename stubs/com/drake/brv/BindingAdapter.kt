package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Stand-in (Drake BRV, JitPack only): a RecyclerView adapter whose item layout is chosen by the model's
 * class, with click and bind hooks and a toggle (selection) mode; called members only.
 */
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    val typePool = LinkedHashMap<Class<*>, Int>()
    private val clickListeners = HashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    lateinit var context: Context
        private set

    var models: List<Any?>? = null
        set(value) {
            field = value?.toMutableList()
            notifyDataSetChanged()
        }

    var toggleMode: Boolean = false
        private set

    inline fun <reified M> addType(layout: Int) {
        typePool[M::class.java] = layout
    }

    fun onClick(vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        id.forEach { clickListeners[it] = block }
    }

    fun Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickListeners[this] = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    private var onToggle: ((position: Int, toggleMode: Boolean, end: Boolean) -> Unit)? = null
    private var onChecked: ((position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    private val checkedPositions = LinkedHashSet<Int>()

    /** Told for each item when the toggle mode switches ([end] at the last one). */
    fun onToggle(block: (position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        onToggle = block
    }

    /** Told when an item's checked state changes. */
    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    /** Switches the toggle (selection) mode and redraws the items. */
    fun toggle() {
        toggleMode = !toggleMode
        val count = itemCount
        val listener = onToggle
        if (listener == null) notifyDataSetChanged() else for (i in 0 until count) listener(i, toggleMode, i == count - 1)
    }

    fun setChecked(position: Int, checked: Boolean) {
        val changed = if (checked) checkedPositions.add(position) else checkedPositions.remove(position)
        if (changed) onChecked?.invoke(position, checked, checkedPositions.size == itemCount)
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = models!![position] as M

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position] ?: error("null model at $position")
        return typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: error("No layout for ${model.javaClass.name}: addType it first")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BindingViewHolder(view).apply {
            clickListeners.forEach { (id, block) ->
                view.findViewById<View>(id)?.setOnClickListener { block(this, id) }
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(models!![position])
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var model: Any? = null
        private var viewBinding: ViewBinding? = null
        val context: Context get() = itemView.context
        val adapter: BindingAdapter get() = this@BindingAdapter
        val modelPosition: Int get() = bindingAdapterPosition
        val models: List<Any?>? get() = this@BindingAdapter.models
        val toggleMode: Boolean get() = this@BindingAdapter.toggleMode

        internal fun bind(model: Any?) {
            this.model = model
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        /** The item's ViewBinding, made once by the binding class's static bind(View). */
        inline fun <reified B : ViewBinding> getBinding(): B = bindingOf(B::class.java)

        @Suppress("UNCHECKED_CAST")
        fun <B : ViewBinding> bindingOf(type: Class<B>): B = viewBinding as? B
            ?: (type.getMethod("bind", View::class.java).invoke(null, itemView) as B).also { viewBinding = it }

        fun notifyItemChanged(position: Int) = this@BindingAdapter.notifyItemChanged(position)

        fun notifyDataSetChanged() = this@BindingAdapter.notifyDataSetChanged()
    }
}
