/*
 * Maps each pinnable widget to its request code; only the quick entry has one.
 */
package com.dalritro.pipi.wallpaper.widget

/** Which widget a pin request asked for; [code] comes back in the pin callback (AddWidgetReceiver). */
enum class AddWidgetRequestCode(val code: Int) {
    QUICK_ENTRY(1)
}
