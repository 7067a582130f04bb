/*
 * There are exactly two values, so an exhaustive when needs both branches.
 */
package com.brimelor.wallpaper.utils

/** Why saving a result to the gallery failed: it could not be fetched, or not be written. */
enum class MediaSaveError {
    DOWNLOAD_FAILED,
    SAVE_FAILED
}
