/*
 * Interface that adds a status TextView and a result code setter to NativeAdLayout.
 */
package unnamed;

import android.widget.TextView;

public interface PayStatusView extends NativeAdLayout {
    TextView getStatusView();

    void setResultCode(int resultCode);
}
