/*
 * Holds the types the VIP dialogs are set up and finished with: the scene they open from, how they
 * close, and a config that bundles the opening scene, the making function, the material and a
 * background video.
 */
package com.dalritro.pipi.wallpaper.vip

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** What the VIP dialogs (buy VIP / VIP state) are opened with, and the states they close in. */
object VipViewCommon {

    /** Where the VIP dialog was opened from. */
    enum class GrantScene {
        /**
         * The default when a caller gives no scene.
         */
        UNKNOWN,
        HOME_ENTRY,
        PORTRAIT_DRIVER_ENTRY,
        FIRST_LAUNCH,
        OTHER_LAUNCH,
        MINE_ENTRY,
        FUNCTION_UNLOCK
    }

    /** How the buy dialog ends: closed, or closed after a purchase. */
    enum class ViewState {
        COMMON,
        GRANT_SUCCESS
    }

    /**
     * @param grantScene where the dialog was opened from
     * @param functionScene the making function that asked for VIP
     * @param material the material the user was about to make with, reported with the purchase
     */
    class VipViewConfig(
        val grantScene: GrantScene = GrantScene.UNKNOWN,
        val functionScene: FunctionScene = FunctionScene.UNKNOWN,
        val material: BaseBean? = null
    ) {
        /** Raw resource of the dialog's background video; 0 for none. */
        var videoResId: Int = 0
    }
}
