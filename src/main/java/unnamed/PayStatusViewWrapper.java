/*
 * Forwards both calls to the wrapped object cast back to PayStatusView; the constructor accepts
 * only a PayStatusView, the type those casts expect.
 */
package unnamed;

import android.widget.TextView;

/** A PayStatusView handed on to the one it wraps (BaseAdWrapper.wrapReporter). */
public class PayStatusViewWrapper extends NativeAdLayoutWrapper implements PayStatusView {
    public PayStatusViewWrapper(PayStatusView original) {
        super(original);
    }

    @Override
    public TextView getStatusView() {
        return ((PayStatusView) original).getStatusView();
    }

    @Override
    public void setResultCode(int resultCode) {
        ((PayStatusView) original).setResultCode(resultCode);
    }
}
