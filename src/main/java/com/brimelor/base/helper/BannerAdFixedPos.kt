/*
 * Supplies -1 as the banner ad's fixed position when invoked.
 */
package com.brimelor.base.helper

/**
 * banner 广告的固定位置，固定为 -1
 */
object BannerAdFixedPos : () -> Int {
    override fun invoke(): Int {
        return -1
    }
}
