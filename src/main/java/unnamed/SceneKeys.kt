/*
 * An enum with a single entry wrapping a FunctionScene; sceneKey hands back the scene the entry
 * was built with.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** Scenes that analytics events report by key (SceneMapper reads the key); DEFAULT is the one no function names. */
enum class SceneKeys(private val scene: FunctionScene) {
    DEFAULT(FunctionScene.UNKNOWN);

    fun sceneKey(): FunctionScene = scene
}
