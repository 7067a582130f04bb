package com.brimelor.base.helper

/**
 * banner 广告的 N21 位置，固定为 -1
 */
object BannerAdN21Pos : () -> Int {
    override fun invoke(): Int {
        return -1
    }
}
