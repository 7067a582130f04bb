/*
 * Supplies a ViewPager2 with fragment instances held in an in-memory list, so the page count is
 * the list's size and each position returns the stored fragment. The list is filled in bulk by
 * replaceFragments, which redraws the pager, or one by one by addFragment, which sends no change
 * notice.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = mutableListOf<Fragment>()

    /**
     * Uses the fragment's childFragmentManager
     */
    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, activity.lifecycle)

    /**
     * Returns the stored instance rather than creating one; the position must be below
     * getItemCount or the list lookup throws.
     */
    override fun createFragment(position: Int) = fragments[position]

    override fun getItemCount() = fragments.size

    @SuppressLint("NotifyDataSetChanged")
    fun replaceFragments(list: List<Fragment>): ViewPagerFragmentAdapter = apply {
        fragments.clear()
        fragments.addAll(list)
        // The whole data set is reported as changed because the old and new lists are not compared
        // item by item.
        notifyDataSetChanged()
    }

    fun addFragment(fragment: Fragment): ViewPagerFragmentAdapter = apply {
        // Unlike replaceFragments, this sends no notify call to the pager.
        fragments.add(fragment)
    }
}
