/*
 * Returns the list N21 ad position from app config, defaulting to 7.
 */
package com.brimelor.base.helper

import unnamed.UserManager

/**
 * 列表 N21 广告位置，取自应用配置，没有配置时为 7
 */
object N21AdPos : () -> Int {
    override fun invoke(): Int {
        return UserManager.getAppConfig()?.listN21Ad_sm ?: 7
    }
}
