/*
 * code is the stored number; a stored number that matches no code has no constant here.
 */
package com.brimelor.base.my_enum

/** The user's gender as stored in the preferences by its [code]. */
enum class GenderEnum(val code: Int) {
    UNKNOWN(0),
    BOY(1),
    GIRL(2)
}
