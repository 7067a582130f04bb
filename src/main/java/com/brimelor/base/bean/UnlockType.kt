/*
 * des returns the constant's name, so renaming a constant changes what events report.
 */
package com.brimelor.base.bean

/** How a material is unlocked, from its `execVipFeatures`. */
enum class UnlockType {
    Advertise,
    VIP,
    Free;

    /** The unlock way as events report it. */
    val des: String get() = name
}
