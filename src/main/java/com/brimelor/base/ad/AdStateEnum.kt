/*
 * Plain constants; nothing here enforces which state may follow which.
 */
package com.brimelor.base.ad

/** Where an AdLoader2 is in its load and show. */
enum class AdStateEnum {
    INITIAL, LOADED, LOAD_FAILED, TIMEOUT, SHOWED, SHOW_FAILED, FINISH, CLOSE
}
