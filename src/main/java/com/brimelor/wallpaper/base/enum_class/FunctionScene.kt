/*
 * Enum constants serialize by name, so a reader gets the same constant back. UNKNOWN is first,
 * with ordinal 0, and names no making function.
 */
package com.brimelor.wallpaper.base.enum_class

/** The making function a screen, a material or a pick belongs to; travels in Intents as a Serializable. */
enum class FunctionScene {
    UNKNOWN,
    VIDEO_FACE_CHANGE,
    VIDEO_FACE_CHANGE_FIRST_MAKE,
    IMG_FACE_CHANGE,
    DUAL_FACE_IMG,
    HAIR_CHANGE,
    IMG_TO_VIDEO,
    PORTRAIT_DRIVER,
    LAST_NAME_AVATAR,
    SUBJECT_LIST,
    IMG_STICKER,
    AGE_CHANGE_OLD,
    AGE_CHANGE_YOUNG,
    VIP_MAKE_FREE_TRIAL
}
