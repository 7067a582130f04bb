/*
 * Every public method forwards to one of two private conversions, name for strings and code for
 * ints. All the aliases of a kind therefore give identical results for the same input.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * Maps the function a screen belongs to onto the values its analytics events carry: the scene's name
 * (its enum name in lower case) and its code (the enum's position). A scene given as another value is
 * reported as it is.
 */
object SceneMapper {

    /**
     * Example: FunctionScene.UNKNOWN gives "unknown". Null gives an empty string rather than
     * "null", and any other value gives its toString.
     */
    private fun name(scene: Any?): String = when (scene) {
        is FunctionScene -> scene.name.lowercase()
        null -> ""
        else -> scene.toString()
    }

    /**
     * Ints pass through, and other values are parsed from their text, so "7" gives 7. Unparsable
     * text or null falls back to UNKNOWN's ordinal. Ordinals follow FunctionScene's declaration
     * order, so reordering its entries changes the codes.
     */
    private fun code(scene: Any?): Int = when (scene) {
        is FunctionScene -> scene.ordinal
        is Int -> scene
        else -> scene?.toString()?.toIntOrNull() ?: FunctionScene.UNKNOWN.ordinal
    }

    fun sceneName(scene: Any?): String = name(scene)
    fun getSceneName(scene: Any?): String = name(scene)
    fun toSceneName(scene: Any?): String = name(scene)
    fun toSceneKey(scene: Any?): String = name(scene)
    fun sceneLabel(scene: Any?): String = name(scene)
    fun sceneType(scene: Any?): String = name(scene)
    fun map(scene: Any?): String = name(scene)
    fun mapScene(scene: Any?): String = name(scene)
    fun mapToH5Scene(scene: Any?): String = name(scene)
    fun mapWithHeChange(scene: Any?): String = name(scene)
    fun getFunctionScene(scene: Any?): String = name(scene)
    fun eventName(scene: Any?): String = name(scene)
    fun eventPage(scene: Any?): String = name(scene)
    fun toFunRegion(scene: Any?): String = name(scene)
    fun getNavContentType(scene: Any?): String = name(scene)
    fun getSubstitutionType(scene: Any?): String = name(scene)
    fun getEventType(scene: Any?): String = name(scene)

    fun sceneCode(scene: Any?): Int = code(scene)
    fun getSceneCode(scene: Any?): Int = code(scene)
    fun toCode(scene: Any?): Int = code(scene)
    fun sceneId(scene: Any?): Int = code(scene)
    fun toSceneId(scene: Any?): Int = code(scene)
}
