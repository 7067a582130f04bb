/*
 * Purchase service that, once init has created a PurchaseRepository for the application, passes
 * every user-id, query and payment call unchanged to that repository. The caller's callbacks go
 * with each call, so results and errors arrive only as the repository delivers them. init must run
 * first, because until then delegate is null and any forwarding call throws NullPointerException.
 * Each method times only the synchronous delegate call and prints the elapsed milliseconds past a
 * fixed threshold; work finished later through callbacks is not counted.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

public final class InnerBuyService extends BaseLoginHandler
        implements BuyableFunction {


    /**
     * Set only in init and shared by every forwarding method that follows.
     */
    private PurchaseRepository delegate;

    // 初始化方法
    @Override
    public void init(Application app) {
        long loopStartTime = System.currentTimeMillis();
        // The base handler is initialised before the repository is built; both receive the same
        // Application.
        super.init(app);
        delegate = new PurchaseRepository(app);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209771L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    /**
     * The id is stored only in the repository, and getUserId reads it back from there; this class
     * keeps no copy.
     */
    @Override
    public void setUserId(String s) {
        long loopStartTime = System.currentTimeMillis();
        delegate.setUserId(s);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209771L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }

    }

    @Override
    public String getUserId() {
        long loopStartTime = System.currentTimeMillis();
        String result = delegate.getUserId();
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209771L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
        return result;
    }

    /**
     * Both callbacks pass through untouched; no error handling is added, so an exception thrown
     * synchronously by the repository reaches the caller.
     */
    @Override
    public void queryAllRecords(ResultCallback3<JSONArray> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.queryAllRecords(successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    /**
     * The type string is passed through without any check here, and only records of that type are
     * requested.
     */
    @Override
    public void queryRecords(@FunctionInnerBuy.CommodityType String iapType, ResultCallback3<JSONArray> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.queryRecords(iapType, successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    /**
     * Same pass-through pattern as queryAllRecords, for the order history list.
     */
    @Override
    public void queryOrderHistory(ResultCallback3<JSONArray> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.queryOrderHistory(successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    /**
     * appGoodsId goes to the repository, whose string result reaches successCallback.
     */
    @Override
    public void checkPermission(String appGoodsId, ResultCallback3<String> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.checkPermission(appGoodsId, successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    /**
     * Starts a payment without an Activity; of the payment methods, only startPay takes an
     * Activity and tType.
     */
    @Override
    public void startDefaultPay(FunctionInnerBuy.ProductInfo orderParams, ResultCallback3<FunctionInnerBuy.OrderResult> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.startDefaultPay(orderParams, successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209771L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    /**
     * Same forwarding as startDefaultPay, using the receipt payment path of the repository.
     */
    @Override
    public void startReceiptPay(FunctionInnerBuy.ProductInfo orderParams, ResultCallback3<FunctionInnerBuy.OrderResult> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.startReceiptPay(orderParams, successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    /**
     * The Activity and tType are forwarded as given; they are not stored or validated.
     */
    @Override
    public void startPay(Activity activity, int tType, FunctionInnerBuy.ProductInfo orderParams, ResultCallback3<FunctionInnerBuy.OrderResult> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.startPay(activity, tType, orderParams, successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    /**
     * orderNo is forwarded unchecked, and the status arrives through successCallback.
     */
    @Override
    public void queryOrderStatus(String orderNo, ResultCallback3<FunctionInnerBuy.OrderStatus> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.queryOrderStatus(orderNo, successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    /**
     * This is the only method with no error callback, so only the success callback is handed to
     * the repository.
     */
    @Override
    public void queryVipInfo(ResultCallback3<FunctionInnerBuy.VipInfo> successCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.queryVipInfo(successCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }
}
