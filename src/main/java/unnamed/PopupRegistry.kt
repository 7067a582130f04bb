/*
 * Keeps one process-wide list behind instance. register checks the list with equals first, so a
 * popup shown twice is added once; unregister drops it again.
 */
package unnamed

import com.lxj.xpopup.core.BasePopupView

/** The app's popups on screen now: each Base*PopupView comes in when shown and leaves when dismissed. */
class PopupRegistry private constructor() {
    private val popups = mutableListOf<BasePopupView>()

    fun register(popup: BasePopupView) {
        if (popup !in popups) popups.add(popup)
    }

    fun unregister(popup: BasePopupView) {
        popups.remove(popup)
    }

    companion object {
        @JvmStatic
        val instance = PopupRegistry()
    }
}
