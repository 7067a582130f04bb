package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One image of a gravity wallpaper. */
@Keep
class GravityGroup : Serializable
