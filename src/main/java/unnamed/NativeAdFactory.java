/*
 * Contract for building a native ad layout from an ad type, a context, a container and ad data.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface NativeAdFactory {
    NativeAdLayout createNativeAdView(int adType, Context context, ViewGroup container, AdData2<?> data);
}
