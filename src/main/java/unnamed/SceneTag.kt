package unnamed

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** The function a pick is for and the page it was started from, carried by the picker for its checks and events. */
data class SceneTag(val scene: FunctionScene, val fromPage: PageTag)
