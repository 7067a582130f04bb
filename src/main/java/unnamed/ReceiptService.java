/*
 * Every result comes back through a callback rather than a return value: payOrder answers on
 * PayCallback and authorize on ResultHandler, while openUrl has none.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** The SDK's Alipay service (PayAuthPresenter): pay an order, sign in, open a payment link. */
public interface ReceiptService {

    void payOrder(Activity activity, String order, String password, PayCallback listener);

    void authorize(Activity activity, boolean z, ResultHandler handler);

    void openUrl(Context context, String url);
}
