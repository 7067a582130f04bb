/*
 * Pairs a download's source url with its save path and a reuse flag.
 */
package com.brimelor.wallpaper.base

import androidx.annotation.Keep

@Keep
data class DownloadTask(
    val savePath: String, val url: String, var isReuse: Boolean = true
)
