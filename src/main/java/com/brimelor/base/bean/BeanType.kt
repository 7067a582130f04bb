/*
 * NONE is the only constant, so any code read from this enum is 0.
 */
package com.brimelor.base.bean

/** The kind of content a bean is, sent with a pay request by its [code]. */
enum class BeanType(val code: Int) {
    NONE(0)
}
