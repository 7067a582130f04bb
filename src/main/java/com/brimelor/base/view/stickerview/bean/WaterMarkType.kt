/*
 * RECORD is the only constant, so a WaterMarkType can hold no other value.
 */
package com.brimelor.base.view.stickerview.bean

/** The kind of watermark view a WaterMarkViewBean is drawn with. */
enum class WaterMarkType {
    RECORD
}
