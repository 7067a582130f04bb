package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The author of a wallpaper. */
@Keep
class AuthorBean : Serializable
