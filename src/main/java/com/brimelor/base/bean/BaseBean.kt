/*
 * Abstract serializable base for list items that carries wallpaper statistics, category labels, a
 * bean type and a cover ad type, and derives its unlock mode from the inherited execVipFeatures.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep
import com.brimelor.base.helper.ListDataHelper
import java.io.Serializable
import unnamed.ExecInfoBean

@Keep
abstract class BaseBean : Serializable, ExecInfoBean {

    var wallpaperType: Int = 0

    var pageNo: Int = -1

    var wallpaperExposure: String? = ""

    var wallpaperIntentionPercent: String? = ""

    /**
     * 一级分类
     */
    var primaryLabel: String? = ""

    /**
     * 二级分类
     */
    var secondaryLabel: String? = ""

    var totalWpShowCntStd: String? = ""

    var totalSetWpInteRate: String? = ""

    var beanType: BeanType = BeanType.NONE

    var coverAdType: ListDataHelper.ListAdType = ListDataHelper.ListAdType.NULL

    /**
     * Maps execVipFeatures 0 to Advertise and 1 to VIP; any other value, such as 2 or -1, falls
     * through to Free.
     */
    fun unlockType(): UnlockType {
        return when (execVipFeatures) {
            0 -> UnlockType.Advertise
            1 -> UnlockType.VIP
            else -> UnlockType.Free
        }
    }

    var effectCode: String? = ""
}
