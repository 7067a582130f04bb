// Stand-in for XPopup (com.lxj.xpopup, JitPack only, not served here): the animations callers pick.
package com.lxj.xpopup.enums

/**
 * XPopup has more, such as ScaleAlphaFromCenter.
 */
enum class PopupAnimation {
    NoAnimation,
    ScrollAlphaFromBottom,
}
