/*
 * Mutable holder for age and sex descriptions, plus a list of age descriptions.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class UserInfoBean {

    var ageDesc: String? = null
    var sexDesc: String? = null

    /**
     * Non-null type that starts as an empty list.
     */
    var ageDescList:ArrayList<String> = ArrayList<String>()

}
