package com.brimelor.base.helper

/** Places ad slots in a material list. */
class ListDataHelper {
    enum class ListAdType {
        NULL,
        FIXED_AD,
        N21_AD
    }
}
