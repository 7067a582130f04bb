/*
 * Holds VIP products for a list adapter and decides which product starts selected. updateProducts
 * may first filter the list, then picks a default index through findDefaultIndex and the index
 * finders, shows the list and reports the chosen product. classifyProducts splits products into wx
 * and ali lists by channel code and by which apps are installed. switchPayType then shows one of
 * those lists and restores the goods id remembered for that type. selectedIndex is shared with
 * subclasses, which read it when binding rows.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringDecoder
import unnamed.UserManager

abstract class BaseVipProductAdapter(layoutId: Int) :
    BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutId) {
    var selectedIndex = 0
    var wxGoodsId: String = ""
    var aliGoodsId: String = ""
    private val wxProducts = mutableListOf<VipProductBean>()
    private val aliProducts = mutableListOf<VipProductBean>()

    private fun findWxIndex(list: ArrayList<VipProductBean>) = findIndexByPayType(list, PayType.WX)

    /**
     * Returns the index of the first product that has any channel whose channelCode equals
     * type.code, or -1. The check after each product stops at the first match, because later
     * channels of the same product can only set the same i.
     */
    private fun findIndexByPayType(list: ArrayList<VipProductBean>, type: PayType): Int {
        var index = -1
        list.forEachIndexed { i, product ->
            product.payChannel?.forEach {
                if (it.channelCode == type.code) {
                    index = i
                }
            }
            if (index != -1) return index
        }
        return index
    }

    /**
     * With priority enabled, the order is: first priority product, then first ali product, then
     * first wx product, else 0. Without priority, it is first wx product, else 0. An empty list
     * still gives 0, so callers must check bounds.
     */
    private fun findDefaultIndex(list: ArrayList<VipProductBean>): Int {
        if (PayManager.isPriorityEnabled()) {
            val index = findFirstInstalledIndex(list)
            if (index != -1) return index
            val aliIndex = findAliIndex(list)
            if (aliIndex != -1) return aliIndex
            val wxIndex = findWxIndex(list)
            if (wxIndex != -1) return wxIndex
            return 0
        } else {
            val wxIndex = findWxIndex(list)
            if (wxIndex != -1) return wxIndex
            return 0
        }
    }

    private fun findFirstInstalledIndex(list: ArrayList<VipProductBean>): Int {
        list.forEachIndexed { index, product ->
            if (PayManager.isPriorityProduct(product)) return index
        }
        // -1 when no product passes PayManager.isPriorityProduct.
        return -1
    }

    private fun findAliIndex(list: ArrayList<VipProductBean>) = findIndexByPayType(list, PayType.ALI)

    /**
     * Shows the products of the given type, or clears the adapter if that type has none. Any other
     * PayType leaves everything unchanged.
     */
    fun switchPayType(type: PayType) {
        when (type) {
            PayType.WX -> {
                if (wxProducts.size == 0) {
                    setList(null)
                    return
                }
                // A remembered id is looked up again. If it is no longer in the list, row 0 is
                // selected.
                if (!TextUtils.isEmpty(wxGoodsId)) {
                    selectedIndex = wxProducts.indexOfFirst {
                        it.showGoodsId == wxGoodsId
                    }
                    if (selectedIndex < 0) selectedIndex = 0
                } else {
                    selectedIndex = 0
                    wxGoodsId = wxProducts[selectedIndex].showGoodsId
                }
                // Nothing shown yet: start on the first product flagged as checked
                if (data.isEmpty()) {
                    // When a checked product exists, it overrides the remembered id, so on the
                    // first switch it wins over an earlier choice.
                    val index = wxProducts.indexOfFirst { it.checkStatus }
                    if (index >= 0) {
                        selectedIndex = index
                        wxGoodsId = wxProducts[index].showGoodsId
                    }
                }
                setList(wxProducts)
            }
            // Same steps as WX, but with aliProducts and aliGoodsId.
            PayType.ALI -> {
                if (aliProducts.size == 0) {
                    setList(null)
                    return
                }
                if (!TextUtils.isEmpty(aliGoodsId)) {
                    selectedIndex = aliProducts.indexOfFirst {
                        it.showGoodsId == aliGoodsId
                    }
                    if (selectedIndex < 0) selectedIndex = 0
                } else {
                    selectedIndex = 0
                    aliGoodsId = aliProducts[selectedIndex].showGoodsId
                }
                // Nothing shown yet: start on the first product flagged as checked
                if (data.isEmpty()) {
                    val index = aliProducts.indexOfFirst { it.checkStatus }
                    if (index >= 0) {
                        selectedIndex = index
                        aliGoodsId = aliProducts[index].showGoodsId
                    }
                }
                setList(aliProducts)
            }
            else -> {}
        }
    }

    /**
     * Adds to both lists without clearing them. Both install checks run once per bean. Channel
     * code 1 adds the bean to wx only if the first app is installed. Channel code 2 adds it to ali
     * if the second app is installed or the first is not, so with neither installed, ali still
     * gets it.
     */
    fun classifyProducts(list: ArrayList<VipProductBean>) {
        list.forEach { bean ->
            val wxInstalled = AppUtils.isAppInstalled(StringDecoder.decode(""))
            val aliInstalled = AppUtils.isAppInstalled(StringDecoder.decode(""))
            bean.payChannel?.forEach {
                if (it.channelCode == 1) {
                    if (wxInstalled) {
                        wxProducts.add(bean)
                    }
                } else if (it.channelCode == 2) {
                    if (aliInstalled || !wxInstalled) {
                        aliProducts.add(bean)
                    }
                }
            }
        }
    }

    fun updateProducts(list: ArrayList<VipProductBean>, onSelected: (VipProductBean) -> Unit) {
        var dataList = list
        // Once the SDK is ready, priority products are removed, so the first step of
        // findDefaultIndex finds nothing in the filtered list. For example, [priority, ali]
        // becomes [ali] and selects index 0.
        if (UserManager.isSdkReady()) {
            dataList = ArrayList(list.filter {
                !PayManager.isPriorityProduct(it)
            })
        }

        selectedIndex = findDefaultIndex(dataList)
        setList(dataList)
        // Guards the empty list, for which findDefaultIndex still returns 0.
        if (0 <= selectedIndex && selectedIndex < data.size) {
            onSelected(data[selectedIndex])
        }
    }

    fun hasWxProducts() = wxProducts.isNotEmpty()

    fun hasAliProducts() = aliProducts.isNotEmpty()
}
