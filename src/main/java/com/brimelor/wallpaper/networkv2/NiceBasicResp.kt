package com.brimelor.wallpaper.networkv2

import androidx.annotation.Keep
import com.google.gson.JsonElement

/** The backend's basic response: whether the call succeeded, and its data as raw JSON. */
@Keep
data class NiceBasicResp(
    val success: Boolean = false,
    val data: JsonElement? = null
)
