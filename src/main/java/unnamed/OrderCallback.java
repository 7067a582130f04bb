/*
 * Turns the server's reply to an order request from PurchaseRepository.startPay into a payment
 * launch. handleResponse reads an order number, a Base64-encoded order payload and an expiry
 * value, decodes the payload, and passes it to OrderService.startWxPay for payType 1 or to
 * ReceiptService.payOrder for payType 2. The anonymous callbacks save the expiry through
 * PurchaseRepository.updateExpireTime, and then PrimaryResultCallback or SecondaryResultCallback
 * notify the caller and log the outcome. A null reply, or any exception while decoding or
 * launching, goes to errorCallback instead.
 */
package unnamed;

import com.android.volley.Response;

import android.app.Activity;

import org.json.JSONObject;

public class OrderCallback implements Response.Listener {
    public final PurchaseRepository repository;
    public final ErrorCallback2 errorCallback;
    /**
     * startPay rewrites 0 to 1 before constructing this, so only 1 or 2 arrive here; any other
     * value would start no payment and call neither callback.
     */
    public final int payType;
    public final ResultCallback3 successCallback;
    public final Activity activity;

    public OrderCallback(PurchaseRepository repository, ErrorCallback2 errorCallback, int payType, ResultCallback3 successCallback, Activity activity) {
        this.repository = repository;
        this.errorCallback = errorCallback;
        this.payType = payType;
        this.successCallback = successCallback;
        this.activity = activity;
    }

    public void handleResponse(JSONObject responseObj) {
        long startTime = System.currentTimeMillis();
        if (responseObj == null) {
            this.errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613209784L) {
                System.out.println(endTime - startTime + "");
            }
        }
        else {
            String orderNo = responseObj.optString(StringDecoder.decode(""));
            String encodedOrder = responseObj.optString(StringDecoder.decode(""));
            // optLong yields 0 when the key is absent, and that 0 is what a later payment success
            // would store as the expiry.
            long expire = responseObj.optLong(StringDecoder.decode(""));
            try {
                String order = Base64Codec.decode(encodedOrder);
                if (this.payType == 1) {
                    ServiceLocator.get(OrderService.class).startWxPay(PurchaseRepository.getApplication(this.repository), order, new PrimaryResultCallback(this, orderNo) {
                        @Override
                        public void onSuccess() {
                            // The expiry is saved before super.onSuccess so that the repository's
                            // cache already shows the purchase when the caller's success callback
                            // runs.
                            PurchaseRepository.updateExpireTime(OrderCallback.this.repository, expire);
                            super.onSuccess();
                        }
                    });
                }
                else if (this.payType == 2) {
                    ServiceLocator.get(ReceiptService.class).payOrder(this.activity, order, orderNo, new SecondaryResultCallback(this, orderNo) {
                        @Override
                        public void onSuccess() {
                            PurchaseRepository.updateExpireTime(OrderCallback.this.repository, expire);
                            super.onSuccess();
                        }
                    });
                }
            }
            catch(Exception e) {
                AdLogHelper.logResult(-1, StringDecoder.decode(""));
                this.errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            }

            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613209784L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        long startTime = System.currentTimeMillis();
        // Volley passes an untyped response; the cast expects this request to deliver a
        // JSONObject.
        this.handleResponse((JSONObject) response);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209784L) {
            System.out.println(endTime - startTime + "");
        }
    }
}
