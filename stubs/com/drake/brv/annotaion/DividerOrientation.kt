package com.drake.brv.annotaion

/** Stand-in (Drake BRV): where a divider goes. */
enum class DividerOrientation { VERTICAL, HORIZONTAL, GRID }
