/*
 * Tracks the current page number and the size of the last page for a suspend loader. Each load
 * updates both only after the loader returns, so a load that throws leaves the position unchanged.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

/** Pages through a list [pageSize] items at a time, one page shown at once; pages count from 1. */
class HairChangeManualPageController<T>(
    private val pageSize: Int,
    private val loadDataList: suspend (page: Int) -> List<T>
) {
    private var page = 1
    /**
     * A short page, e.g. 7 of 20, ends hasNext, while an exactly full page may still be followed
     * by an empty one.
     */
    private var lastSize = 0

    suspend fun refresh(): List<T> = load(1)

    suspend fun loadNext(): List<T> = load(page + 1)

    suspend fun loadPrev(): List<T> = load(page - 1)

    /** A full page came last, so another may follow. */
    fun hasNext(): Boolean = lastSize >= pageSize

    fun hasPrev(): Boolean = page > 1

    private suspend fun load(target: Int): List<T> {
        val list = loadDataList(target)
        page = target
        lastSize = list.size
        return list
    }
}
