/*
 * Gives each launch step a distinct message code, rising from 1 in the order the steps are
 * declared.
 */
package com.dalritro.pipi.wallpaper.launcher

/** The steps of [LauncherPresenter]'s launch, in their order; [code] is the handler message's `what`. */
enum class LaunchMessage(val code: Int) {
    INIT(1),
    REQUEST_AB_CODE(2),
    REQUEST_AD_SWITCH(3),
    REQUEST_APP_CONFIG(4),
    REQUEST_USER_INFO(5),
    EXECUTE_AD_AND_GO(6)
}
