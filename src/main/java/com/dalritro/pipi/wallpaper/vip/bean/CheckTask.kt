/*
 * Couples a VipPayment with a FunctionInnerBuy.OrderResult in one immutable value, whose
 * data-class equality compares both.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep
import com.talratra.guang.base.services.function.FunctionInnerBuy
import unnamed.VipPayment

@Keep
data class CheckTask(val payTask: VipPayment, val orderResult: FunctionInnerBuy.OrderResult)
