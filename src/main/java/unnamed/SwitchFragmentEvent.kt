package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** EventBus message: the main screen is to show the tab of [className], at [scene] when it has scenes. */
class SwitchFragmentEvent(val className: String, val scene: FunctionScene = FunctionScene.UNKNOWN)
