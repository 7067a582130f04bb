/*
 * Lets ListDataEventHelper reach a screen's RecyclerView and map a position to an item id; either
 * answer may be null.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A list screen that ListDataEventHelper reports item exposures for: its list and the id shown at a position. */
interface ListHost {
    fun getRecyclerView(): RecyclerView?

    fun idAt(position: Int): String?
}
