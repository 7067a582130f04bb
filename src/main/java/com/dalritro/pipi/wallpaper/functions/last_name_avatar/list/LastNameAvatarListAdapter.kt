/*
 * Supplies ViewPager2 with one LastNameAvatarListFragment per category, in list order, and the
 * page count equals the list size.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * @description: 百家姓头像-分类列表页适配器
 */
class LastNameAvatarListAdapter(
    activity: FragmentActivity,
    private val tabList: List<CategoryBean>
) : FragmentStateAdapter(activity) {

    /**
     * Pages are built on demand; a null code or name becomes "".
     */
    override fun createFragment(position: Int): Fragment {
        return LastNameAvatarListFragment.newInstance(
            categoryCode = tabList[position].categoryCode ?: "",
            categoryName = tabList[position].categoryName ?: ""
        )
    }

    override fun getItemCount(): Int {
        return tabList.size
    }
}
