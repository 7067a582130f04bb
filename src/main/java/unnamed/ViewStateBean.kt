package unnamed

/** What the hair-change page shows after a making: the hairstylist level chosen and its result image. */
data class ViewStateBean(val level: Int, val resultUrl: String)
