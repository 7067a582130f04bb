/*
 * Keeps two in-memory maps of hair-change results for one photo. shown holds the latest result per
 * level, and made keeps every result under its level and material id. saveResult writes both, so
 * the newest save for a level replaces the shown one while older materials stay findable through
 * made. Nothing is persisted; a new instance starts empty at level 1.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean

/**
 * The hair-change results of one photo by hairstylist level (1..3): the one shown per level, and every result
 * made, under its level and the material it was made from ("" for the hairstylist's own choice).
 */
class LocalRepo {
    /** The level chosen now. */
    var level: Int = 1
        private set

    private val shown = HashMap<Int, HairResultBean>()
    private val made = HashMap<Pair<Int, String>, HairResultBean>()

    fun level(): Int = level

    /**
     * Any Int is accepted; nothing checks the 1..3 range.
     */
    fun markSelected(level: Int) {
        this.level = level
    }

    fun saveResult(level: Int, materialId: String, bean: HairResultBean) {
        // Example: saving level 2 with material "a" and then "b" leaves shown[2] as b's result,
        // while made still holds both.
        shown[level] = bean
        made[level to materialId] = bean
    }

    fun findResult(level: Int): HairResultBean? = shown[level]

    fun hairResultAt(level: Int): HairResultBean? = findResult(level)

    fun hasResultFor(level: Int): Boolean = shown.containsKey(level)

    /** The result image of [level], or [default] when its result has none. */
    fun cacheUrlFor(level: Int, default: String): String? = shown[level]?.resultUrl?.ifEmpty { default }

    /** The result image of the chosen level. */
    fun cachePath(): String? = shown[level]?.resultUrl

    /**
     * The lookup needs the exact level and material pair; a result saved under another material of
     * the same level gives null.
     */
    fun getCache(level: Int, materialId: String): String? = made[level to materialId]?.resultUrl

    fun getResultBean(level: Int, materialId: String): HairResultBean? = made[level to materialId]

    /**
     * isUnlock is true exactly when the chosen level has a shown result, and the bean then carries
     * that result.
     */
    fun currentBean(): HairChangeBean =
        HairChangeBean(level, isUnlock = hasResultFor(level), hairResultBean = findResult(level))

    /**
     * With no result for the chosen level, the view state gets an empty path rather than null.
     */
    val viewState: ViewStateBean get() = ViewStateBean(level, cachePath().orEmpty())
}
