/*
 * Relays the result of a payment started on OrderCallback's payType 1 path: success builds an
 * OrderResult holding the order number for the owner's successCallback, failure wraps the code and
 * message in an ApiError for its errorCallback, and each path then records an event through
 * PurchaseRepository.logEventFor.
 */
package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

public class PrimaryResultCallback implements PayCallback {
    public final OrderCallback owner;
    public final String orderNo;

    public PrimaryResultCallback(OrderCallback owner, String orderNo) {
        this.owner = owner;
        this.orderNo = orderNo;
    }

    @Override
    public void onSuccess() {
        long startTime = System.currentTimeMillis();
        AdLogHelper.logMessage(this.orderNo);
        FunctionInnerBuy.OrderResult info = new FunctionInnerBuy.OrderResult();
        info.setOrderNo(this.orderNo);
        this.owner.successCallback.onSuccess(info);
        // Success is logged as code 200 with an empty extra, and only after the caller has been
        // notified.
        PurchaseRepository.logEventFor(this.owner.repository, this.orderNo, this.owner.payType, 200, "");
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209783L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    @Override
    public void onError(int code, String msg) {
        long startTime = System.currentTimeMillis();
        AdLogHelper.logResult(code, msg);
        this.owner.errorCallback.onError(new ApiError(code, msg));
        PurchaseRepository.logEventFor(this.owner.repository, this.orderNo, this.owner.payType, code, msg);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209783L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }
}
