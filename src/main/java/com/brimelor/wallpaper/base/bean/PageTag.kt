package com.brimelor.wallpaper.base.bean

import java.io.Serializable

/** The page a flow was entered from, reported with its events. */
data class PageTag(val info: String) : Serializable
