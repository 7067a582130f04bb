/*
 * Plain constants with no data; NATURAL_MODE is declared first, so its ordinal is 0.
 */
package com.brimelor.base

/** Whether the app shows its natural (plain) look or the full one. */
enum class AppStyle {
    NATURAL_MODE,
    NO_NATURAL_MODE
}
