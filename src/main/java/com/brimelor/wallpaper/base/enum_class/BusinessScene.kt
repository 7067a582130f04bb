/*
 * Plain constants; COMMON is declared first, so its ordinal is 0.
 */
package com.brimelor.wallpaper.base.enum_class

/** Whether a making task runs in the first-make guide or in the common flow. */
enum class BusinessScene {
    COMMON,
    FIRST_MAKE_GUIDE
}
