/*
 * Plain constants, one per field; their ordinals run from HEIGHT at 0 to CONTENT at 7.
 */
package com.brimelor.base.view.stickerview.bean

/** The watermark field a WaterMarkEditBean edits: one per switchable field of WaterMarkViewBean. */
enum class WaterMarkEditType {
    HEIGHT,
    WEIGHT,
    CITY,
    DATE,
    AGE,
    SEX,
    NAME,
    CONTENT
}
