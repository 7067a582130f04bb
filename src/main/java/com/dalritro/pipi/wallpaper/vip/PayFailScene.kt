/*
 * Passed to the pay listener's onFail to say which stage of PayManager's purchase failed.
 */
package com.dalritro.pipi.wallpaper.vip

/** Where a VIP purchase stopped: the order could not be made, the pay app answered not paid, or the check found no payment. */
enum class PayFailScene {
    CREATE_ORDER,
    PAY,
    CHECK
}
