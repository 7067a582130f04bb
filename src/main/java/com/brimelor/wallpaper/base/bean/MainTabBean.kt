/*
 * Holds a nullable tab list and two flags that default to true, all mutable; toString prints only
 * tabList.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

import java.util.ArrayList

import unnamed.StringDecoder

@Keep
class MainTabBean {
    /**
     * tab list
     */
    var tabList: ArrayList<MainTab>? = null

    var naturalStatus = true
    var controlAppStyle = true


    override fun toString(): String = StringDecoder.decode("") + tabList + ")"
}
