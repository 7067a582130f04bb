/*
 * Mutable discount holder with a nullable name and non-null amount, both starting empty.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class DiscountBean() {
    var name: String? = ""
    var amount: String = ""
}
