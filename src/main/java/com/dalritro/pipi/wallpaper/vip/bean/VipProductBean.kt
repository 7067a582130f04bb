/*
 * Mutable VIP product entry for a multi-type list, where MultiItemEntity lets a
 * BaseRecyclerViewAdapterHelper multi-item adapter choose a layout from itemType. The entry groups
 * its price strings, free-day settings and selection flag with nested details: a PayChannel list,
 * a VipRealBean list of price options and a DiscountBean.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class VipProductBean(var type: Int = 0) : MultiItemEntity {
    /**
     * Computed on each read, so reassigning type changes the reported view type at once.
     */
    override val itemType: Int get() {
        return type
    }

    /**
     * 是否双签
     */
    var isPay4Second: Boolean = false

    var signType: Int = 0

    /**
     * 支付通道
     */
    var payChannel: ArrayList<PayChannel>? = null

    /**
     * 是否是推荐
     */
    var supperGood: Boolean = false

    /**
     * 实时产品列表
     */
    var discountList: ArrayList<VipRealBean>? = null

    /**
     * 商品属性
     */
    var commodityProperty: String? = ""

    /**
     * Like the other nullable strings here, starts empty, so null appears only when explicitly
     * assigned.
     */
    var showDoc: String? = ""

    /**
     * 商品名称
     */
    var showGoodsName: String? = ""

    /**
     * 实际支付金额
     */
    var showAmount: String? = ""

    /**
     * 商品id
     */
    var showGoodsId: String = ""

    /**
     * 真实每日
     */
    var showDayAmount: String? = ""

    /**
     * 真实每日
     */
    var showDayAmountStr: String? = ""


    /**
     * 原价信息
     */
    var originAmountDoc: String? = ""

    /**
     * 原价
     */
    var originAmount: String? = ""

    var goodsExtDoc: String? = ""

    /**
     * Defaults to 1, unlike the other Int fields here, which default to 0.
     */
    var freeDayType: Int = 1

    /**
     * 赠送vip天数
     */
    var freeDay: Int = 0

    /**
     * 周期属性--注意
     */
    var commodityAttention: String? = ""

    /**
     * 抵扣金额
     */
    var discountAmount: DiscountBean? = null

    /**
     * 当前选择的
     */
    var checkStatus: Boolean = false

}
