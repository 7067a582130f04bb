/*
 * Pairs a hat's style and color, each held as an AttributeItem.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class Hat(
    val Style: AttributeItem,
    val Color: AttributeItem,
)
