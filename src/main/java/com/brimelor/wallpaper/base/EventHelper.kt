/*
 * fromPage is null until a caller sets it, and subclasses inherit it.
 */
package com.brimelor.wallpaper.base

import com.brimelor.wallpaper.base.bean.PageTag

/** Base of the parameter holders that events are reported with: the page the flow came from. */
open class EventHelper {
    var fromPage: PageTag? = null
}
