/*
 * Plain constants; neither carries any data.
 */
package com.brimelor.wallpaper.base

/** Who publishes the app: a company or a person. */
enum class MainBodyType {
    COMPANY,
    PERSONAL
}
