/*
 * Shows the last-name avatar categories as pages, one per category. setupViews watches
 * viewModel.tabList, and loadData asks the view model to fetch it. Each list it emits picks a
 * layout: an empty list changes nothing, one category puts a single fragment into
 * fragmentContainer, and two or more build ViewPager2 pages through LastNameAvatarListAdapter,
 * linked to TabLayout. Tabs are BLTextViews whose pill background getTabBackground rebuilds
 * whenever the selection changes.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.DensityUtils
import unnamed.StringDecoder
import unnamed.parseColorOrDefault

/**
 * @description: 百家姓头像-分类列表页
 */
class LastNameAvatarListActivity : BaseNatureActivity<ActivityLastNameAvatarListBinding, LastNameAvatarListActVM>() {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    companion object {
        /**
         * 启动页面
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LastNameAvatarListActivity::class.java))
        }
    }

    private var adapter: LastNameAvatarListAdapter? = null

    override fun isSwipeBackEnabled(): Boolean = false

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int) : View? {
        // The `?: return null` leaves findCachedView itself, so an id with no view is never stored
        // and a later call looks it up again.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }

     /**
      * Maps view ids to views found by findCachedView; clearViewCache empties it.
      */
     var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener {
            finish()
        }
        // The branch runs again on every emission, so the layout follows the latest list.
        viewModel.tabList.observe(this) { categories ->
            when {
                // Nothing is shown or hidden here, so emptyView keeps its current visibility.
                categories.isEmpty() -> {
                    // 空状态
                }
                // For example, three categories give three tabs, and one category goes to the else
                // branch as a single fragment.
                categories.size > 1 -> {
                    // 多个分类，显示 Tab + ViewPager2
                    setupTabs(categories)
                }
                else -> {
                    // 单个分类，直接显示
                    showSingleCategory(categories.first())
                }
            }
        }
    }

    override fun loadData() {
        viewModel.fetchTabList()
    }

    /**
     * 显示单个分类
     */
    private fun showSingleCategory(category: CategoryBean) {
        // Only this branch toggles these two views; the tab branch leaves them as they are.
        binding.emptyView.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
        // replace swaps out any earlier fragment rather than stacking a new one on it. A null code
        // or name is passed on as "".
        supportFragmentManager.beginTransaction()
            .replace(
                binding.fragmentContainer.id,
                LastNameAvatarListFragment.newInstance(
                    categoryCode = category.categoryCode ?: "",
                    categoryName = category.categoryName ?: ""
                )
            )
            .commit()
    }

    /**
     * 设置多个分类 Tab
     */
    private fun setupTabs(categories: List<CategoryBean>) {
        adapter = LastNameAvatarListAdapter(this, categories)
        binding.viewPager.adapter = adapter
        // 监听 Tab 选中状态变化，更新背景样式
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let { view ->
                    if (view is BLTextView) {
                        view.background = getTabBackground(this@LastNameAvatarListActivity, true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let { view ->
                    if (view is BLTextView) {
                        view.background = getTabBackground(this@LastNameAvatarListActivity, false)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // At creation only position 0 is drawn as selected, matching the pager's first page. After
        // that, the listener above keeps the styling in step.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val isSelected = position == 0
            tab.customView = createTabView(
                activity = this,
                text = categories[position].categoryName ?: "",
                isSelected = isSelected
            )
        }.attach()
    }

    /**
     * 创建 Tab 视图
     * 使用 BLTextView 实现圆角边框效果，未选中时有边框，选中时为实心
     */
    private fun createTabView(
        activity: LastNameAvatarListActivity,
        text: String,
        isSelected: Boolean
    ): BLTextView {
        // 26dp tall with 16dp side and 5dp vertical padding, all converted to pixels for this
        // context.
        return BLTextView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dp2px(26, context)
            )
            setPadding(
                DensityUtils.dp2px(16, context),
                DensityUtils.dp2px(5, context),
                DensityUtils.dp2px(16, context),
                DensityUtils.dp2px(5, context)
            )
            // Turning off font padding lets the 14sp text sit centered in the short 26dp height.
            includeFontPadding = false
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(Color.WHITE)
            this.text = text
            background = getTabBackground(activity, isSelected)

        }
    }

    /**
     * 创建 Tab 背景样式
     * 未选中：圆角边框
     * 选中：实心渐变背景，旋转 45°
     *
     * @param context 上下文
     * @param isSelected 是否选中
     * @return Drawable 背景
     */
    private fun getTabBackground(context: LastNameAvatarListActivity, isSelected: Boolean): Drawable {
        val creator = DrawableCreator.Builder().apply {
            // A 100dp radius is larger than half of the 26dp height (13dp), so both ends are fully
            // rounded into a pill.
            setCornersRadius(DensityUtils.dp2pxFloat(100, context))
            // Selected tabs get a two-color gradient fill; unselected tabs get only a 2dp stroke
            // and no fill.
            if (isSelected) {
                // 选中：实心渐变背景
                setGradientColor(
                    StringDecoder.decode("").parseColorOrDefault(),
                    StringDecoder.decode("").parseColorOrDefault()
                )
                setGradientAngle(45)// 渐变角度
            } else {
                // 未选中：边框
                setStrokeColor(StringDecoder.decode("").parseColorOrDefault())
                setStrokeWidth(DensityUtils.dp2pxFloat(2, context))
            }
        }
        // Each call builds a new drawable, so tabs never share one background instance.
        return creator.build()
    }
}
