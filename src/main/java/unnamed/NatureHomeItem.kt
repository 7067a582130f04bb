package unnamed

/** One entry of the nature-mode home list: its cover art and the title (an art-filter category). */
data class NatureHomeItem(val cover: Int, val title: String)
