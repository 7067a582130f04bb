/*
 * Head orientation as whole-number pitch, yaw and roll values.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class HeadPose(
    val Pitch: Int,
    val Yaw: Int,
    val Roll: Int
)
