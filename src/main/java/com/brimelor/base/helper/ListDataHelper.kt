/*
 * The running item count is kept across pages in count. wrap must therefore be called once per
 * page in list order, and reset before a new first page. Each call copies the page and inserts an
 * ad item right after any item whose running count equals the fixed position or falls on the
 * interval after it.
 */
package com.brimelor.base.helper

import kotlin.math.max

/**
 * Places ad slots in a material list that arrives page by page: one after the fixedAdPos()-th item, then one after
 * every n21AdPos() items; a position of 0 or less places none of that kind.
 */
class ListDataHelper(
    private val fixedAdPos: () -> Int = FixedAdPos,
    private val n21AdPos: () -> Int = N21AdPos,
) {
    enum class ListAdType {
        NULL,
        FIXED_AD,
        N21_AD
    }

    private var count = 0

    /** Counts from the list's first item again (a new first page). */
    fun reset() {
        count = 0
    }

    /** The page with the ad items made by [adItem] put in their places. */
    fun <T> wrap(list: List<T>, adItem: (ListAdType) -> T): MutableList<T> {
        // Both positions are read on every call, so a changed setting applies from the next page
        // onward.
        val fixed = fixedAdPos()
        val every = n21AdPos()
        // Example with fixed 3, every 5 and pages of 4: page one gets FIXED_AD after count 3, and
        // page two gets N21_AD after count 8, its fourth item. The +2 only sets the starting
        // capacity.
        val out = ArrayList<T>(list.size + 2)
        for (item in list) {
            out.add(item)
            count++
            if (fixed > 0 && count == fixed) {
                out.add(adItem(ListAdType.FIXED_AD))
            } else if (every > 0 && count > max(fixed, 0) && (count - max(fixed, 0)) % every == 0) {
                out.add(adItem(ListAdType.N21_AD))
            }
        }
        return out
    }
}
