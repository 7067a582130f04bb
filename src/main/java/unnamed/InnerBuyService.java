package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

public final class InnerBuyService extends BaseLoginHandler
        implements BuyableFunction {


    private PurchaseRepository delegate;

    // 初始化方法
    @Override
    public void init(Application app) {
        long loopStartTime = System.currentTimeMillis();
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

    @Override
    public void queryAllCommodities(ResultCallback3<JSONArray> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.queryAllCommodities(successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    @Override
    public void queryCommoditiesByType(@FunctionInnerBuy.CommodityType String iapType, ResultCallback3<JSONArray> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.queryCommoditiesByType(iapType, successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    @Override
    public void queryVipProducts(ResultCallback3<JSONArray> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.queryVipProducts(successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    @Override
    public void queryOrderNo(String appGoodsId, ResultCallback3<String> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.queryOrderNo(appGoodsId, successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    @Override
    public void createOrder(FunctionInnerBuy.OrderRequest orderParams, ResultCallback3<FunctionInnerBuy.OrderResult> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.createOrder(orderParams, successCallback, errorCallback);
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
    public void submitOrder(FunctionInnerBuy.OrderRequest orderParams, ResultCallback3<FunctionInnerBuy.OrderResult> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.submitOrder(orderParams, successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

    @Override
    public void launchPurchase(Activity activity, int tType, FunctionInnerBuy.OrderRequest orderParams, ResultCallback3<FunctionInnerBuy.OrderResult> successCallback, ErrorCallback2 errorCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.launchPurchase(activity, tType, orderParams, successCallback, errorCallback);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613209772L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }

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

    @Override
    public void queryPaymentConfig(ResultCallback3<FunctionInnerBuy.PaymentConfig> successCallback) {
        long loopStartTime = System.currentTimeMillis();
        delegate.queryPaymentConfig(successCallback);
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
