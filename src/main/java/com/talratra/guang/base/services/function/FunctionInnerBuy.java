/*
 * Interface of the purchase service, with every answer delivered through callbacks, plus the small
 * beans those callbacks carry. A pay call yields an OrderResult whose order number is what
 * queryOrderStatus looks up. The record and history queries return raw JSONArrays for the caller
 * to read.
 */
package com.talratra.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import unnamed.ErrorCallback2;
import unnamed.ResultCallback3;

/**
 * The SDK's in-app purchase service (PurchaseRepository; InnerBuyService hands on to it): the user, the
 * products' records, paying an order by WeChat (1) or Alipay (2), the order's state and the VIP state.
 */
public interface FunctionInnerBuy {

    String getUserId();

    void setUserId(String userId);

    /**
     * Takes an order number such as the one OrderResult.getOrderNo() gives after a pay call.
     */
    void queryOrderStatus(String orderNo, ResultCallback3<OrderStatus> successCallback, ErrorCallback2 errorCallback);

    /**
     * Needs a live Activity to open the payment flow.
     */
    void startPay(Activity activity, int payType, ProductInfo productModel, ResultCallback3<OrderResult> successCallback, ErrorCallback2 errorCallback);

    /**
     * Gives the same result types as startPay, but takes no Activity and no channel.
     */
    void startDefaultPay(ProductInfo productModel, ResultCallback3<OrderResult> successCallback, ErrorCallback2 errorCallback);

    void startReceiptPay(ProductInfo productModel, ResultCallback3<OrderResult> successCallback, ErrorCallback2 errorCallback);

    void queryOrderHistory(ResultCallback3<JSONArray> successCallback, ErrorCallback2 errorCallback);

    /**
     * row names what is checked; this interface doesn't fix the format of the String result.
     */
    void checkPermission(String row, ResultCallback3<String> successCallback, ErrorCallback2 errorCallback);

    void queryRecords(String row, ResultCallback3<JSONArray> successCallback, ErrorCallback2 errorCallback);

    void queryAllRecords(ResultCallback3<JSONArray> successCallback, ErrorCallback2 errorCallback);

    /**
     * Has no error callback, so a failure can't reach the caller through this method.
     */
    void queryVipInfo(ResultCallback3<VipInfo> successCallback);

    /** Marks a String that names a kind of product. */
    @interface CommodityType {
    }

    /** A product to pay for. */
    class ProductInfo {
        private String productId;
        /**
         * A whole number whose unit isn't given here; 0 until set.
         */
        private int price;
        /**
         * Null until set.
         */
        private String extra;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    /** A paid order. */
    class OrderResult {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    /** An order's state as the server reports it. */
    class OrderStatus {
    }

    /** The user's VIP state: its kind and when it ends (0: none). */
    class VipInfo {
        private long expireTime;
        /**
         * Null until set, like every field of these beans.
         */
        private String vipType;

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getVipType() {
            return vipType;
        }

        public void setVipType(String vipType) {
            this.vipType = vipType;
        }
    }
}
