/*
 * Shows a category picker that covers its area. The layout is inflated only after construction,
 * through a posted task. setTabs fills a FlowLayout with one inflated item per category. Tapping
 * an item marks it selected, passes its index to onSelectListener, then hides the view. Tapping
 * the background or the close image hides the view and reports nothing. show only makes the view
 * visible.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.IndexListener

/**
 * 分类弹窗样式
 */
class CategoryPopLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    //标签列表
    private val tabs = arrayListOf<CategoryBean>()
    /**
     * Can be set directly or through setSelectListener; while it is null, a selection is still
     * shown but is not reported.
     */
    var onSelectListener: IndexListener? = null

    /** 当前选中位置 */
    var position: Int = 0

    init {
        // The inner views exist only after this posted inflation runs, so setTabs and selectTab
        // must not be called before then, since they look up the list by id.
        post { initViews() }
    }

    /**
     * 更新标签列表
     */
    fun setTabs(tabs: ArrayList<CategoryBean>) {
        this.tabs.clear()
        this.tabs.addAll(tabs)
        // Old items are removed first, so calling setTabs again replaces the list instead of
        // adding to it.
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).removeAllViews()
        tabs.forEachIndexed { i, t ->
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_home_category_pop_list, findViewById<FlowLayout>(R.id.listHomeCategoryPop), false).apply {
                    setOnClickListener {
                        // Each listener keeps its own index, so the first of three items always
                        // reports 0.
                        dismissWithSelection(i)
                    }
                    findViewById<TextView>(R.id.tvHomeCategoryListItem).text = t.categoryName
                    // Only the item at index 0 shows the hot icon; other items keep the prefix
                    // visibility set in the item layout.
                    if (i == 0) {
                        findViewById<ImageView>(com.dayday.show.R.id.ivPrefix).apply {
                            setImageResource(R.mipmap.ic_home_tab_hot)
                            visibility = View.VISIBLE
                        }
                    }
                }
            findViewById<FlowLayout>(R.id.listHomeCategoryPop).addView(view)
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * 变更分类列表的选中状态
     */
    fun selectTab(index: Int): CategoryPopLayout {
        // Any index outside the current children, including every index while the list is empty,
        // leaves position and selection unchanged.
        if (index !in 0 until findViewById<FlowLayout>(R.id.listHomeCategoryPop).childCount) return this
        position = index
        // All children are cleared before one is set, so at most one item is selected at a time.
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).children.forEach {
            it.isSelected = false
        }
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).getChildAt(position).isSelected = true
        return this
    }

    private fun initViews() {
        inflateLayout()

        bindCloseButton()

        bindRootClick()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list, this)
    }

    private fun bindRootClick() {
        setOnClickListener {
            visibility = View.GONE
        }
    }

    private fun bindCloseButton() {
        findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener {
            visibility = View.GONE
        }
    }

    private fun dismissWithSelection(index: Int) {
        selectTab(index)
        // The listener runs after selectTab, so position already holds the new index when it is
        // called.
        onSelectListener?.onIndexChanged(index)
        visibility = View.GONE
    }

    fun setSelectListener(listener: IndexListener): CategoryPopLayout {
        this.onSelectListener = listener
        return this
    }


}
