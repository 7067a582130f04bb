/*
 * Bundles hair length, bang and color, each held as an AttributeItem.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class HairAttributes(
    val Length: AttributeItem,
    val Bang: AttributeItem,
    val Color: AttributeItem,
)
