/*
 * A view over a backing list that shows only the range last passed to setWindow. get shifts
 * indices by the window start, and size is 0 until setWindow runs.
 */
package unnamed

import java.util.RandomAccess

class WindowedList<E>(private val list: List<E>) : ListBase<E>(),
    RandomAccess {
    private var offset = 0
    override var size: Int = 0
        private set

    fun setWindow(fromIndex: Int, toIndex: Int) {
        checkRange(fromIndex, toIndex, list.size)
        offset = fromIndex
        // For example, a window from 2 to 5 gives size 3, and get(0) reads list[2].
        size = toIndex - fromIndex
    }

    override fun get(index: Int): E {
        checkElementIndex(index, this.size)
        return list[offset + index]
    }

}
