/*
 * Launch-time setup: initAll rebuilds the widgets with the application context from Utils.getApp.
 */
package unnamed

import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.widget.WidgetManager

/** Starts the app's modules at launch: the home-screen widgets the user placed are made again and filled. */
object ModuleInitializer {

    fun initAll() {
        WidgetManager.initWidgets(Utils.getApp())
    }
}
