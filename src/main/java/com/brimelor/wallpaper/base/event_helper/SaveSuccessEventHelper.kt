/*
 * Event helper that carries the unlock scene and age id of a successful save.
 */
package com.brimelor.wallpaper.base.event_helper

import com.brimelor.wallpaper.base.EventHelper

class SaveSuccessEventHelper : EventHelper() {

    var unlockScene: String = ""

    var ageId: String = ""

}
