/*
 * Keeps the test-group hair-change page's state for levels 1 to 3: each level's loaded hairstyle
 * list, the hairstyle chosen in each level, and the results made, keyed by level and material id.
 * load fills the lists. select(level) moves the current level, and select(material, isUser) stores
 * the choice under whatever level is current, so the level must be switched first. Results enter
 * only through publishResult. resultAt, currentBean and viewState find them through the current
 * level's chosen material, so a result for a material not chosen now stays stored but unseen.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.drake.net.Post
import kotlinx.coroutines.coroutineScope
import unnamed.RequestParam
import unnamed.ResponseConverter
import unnamed.StringDecoder
import unnamed.ViewStateBean

/**
 * The hair-change page of the test group: each hairstylist level (1..3) offers a list of hairstyles; the user
 * picks one per level, and every result made is kept under its level and hairstyle.
 */
class HairChangeExecTestGroupHolder {
    /** The level chosen now. */
    var level: Int = 1
        private set

    private val materials = HashMap<Int, List<MaterialBean>>()
    private val chosen = HashMap<Int, MaterialBean>()
    /**
     * Keyed by level and materialId, so the same hairstyle made on two levels keeps two results. A
     * second publishResult for the same pair replaces the first.
     */
    private val made = HashMap<Pair<Int, String>, HairResultBean>()
    private var callback: ((MaterialBean, Boolean) -> Unit)? = null

    /** The hairstyle chosen in the current level. */
    val selected: MaterialBean? get() = chosen[level]

    val currentResultBean: HairResultBean? get() = currentResult()

    /**
     * The URL is empty when nothing is chosen in this level or the choice has no result yet.
     */
    val viewState: ViewStateBean get() = ViewStateBean(level, currentResult()?.resultUrl.orEmpty())

    fun level(): Int = level

    fun getCurrentGroup(): Int = level

    /** Told of each hairstyle chosen, and whether the user chose it. */
    fun setCallback(callback: (MaterialBean, Boolean) -> Unit) {
        this.callback = callback
    }

    /** Loads the hairstyles of each level for [gender]; a level that fails to load offers none. */
    suspend fun load(gender: GenderEnum) {
        // Levels are requested one after another. A failure empties only that level's list, and
        // later levels still load.
        for (level in 1..3) {
            materials[level] = try {
                coroutineScope {
                    Post<List<MaterialBean>>(StringDecoder.decode("")) {
                        converter = ResponseConverter()
                        body = RequestParam(StringDecoder.decode("") to gender.code, StringDecoder.decode("") to level)
                    }.await()
                }
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    fun materialsOf(level: Int): List<MaterialBean> = materials[level].orEmpty()

    fun select(level: Int) {
        this.level = level
    }

    fun select(material: MaterialBean, isUser: Boolean) {
        chosen[level] = material
        callback?.invoke(material, isUser)
    }

    fun selectedMaterial(): MaterialBean? = selected

    /** The result of the hairstyle chosen in [level], if it was made. */
    fun resultAt(level: Int): HairResultBean? = chosen[level]?.let { made[level to it.materialId.orEmpty()] }

    fun currentResult(): HairResultBean? = resultAt(level)

    fun currentBean(): HairChangeBean {
        val material = selected
        // isUnlock is true exactly when the current choice has a result. vipStatus is 0 when
        // nothing is chosen.
        return HairChangeBean(level, isUnlock = currentResult() != null, vipStatus = material?.vipStatus ?: 0, hairResultBean = currentResult())
    }

    fun publishResult(level: Int, materialId: String, bean: HairResultBean) {
        made[level to materialId] = bean
    }

    fun getCache(level: Int, materialId: String): String? = made[level to materialId]?.resultUrl

    fun getResultBean(level: Int, materialId: String): HairResultBean? = made[level to materialId]
}
