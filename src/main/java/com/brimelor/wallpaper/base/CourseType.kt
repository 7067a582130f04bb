package com.brimelor.wallpaper.base

/** A tutorial video that CourseVideoDialog plays from [url]. */
enum class CourseType(val url: String)
