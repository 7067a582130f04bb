/*
 * Returns the list's fixed ad position from app config, defaulting to 3.
 */
package com.brimelor.base.helper

import unnamed.UserManager

/**
 * 列表固定广告位置，取自应用配置，没有配置时为 3
 */
object FixedAdPos : () -> Int {
    override fun invoke(): Int {
        return UserManager.getAppConfig()?.listFixedAd_sm ?: 3
    }
}
