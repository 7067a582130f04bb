/*
 * Wraps a TTNativeAd and turns its interaction callbacks into the framework's click and exposure
 * notifications. registerClickViews binds the given container and views, and onDestroy releases
 * the wrapped ad.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

/** A loaded CSJ self-rendered ad (NativeAdLoader): bound to its views, CSJ reports its exposure and clicks. */
public class NativeAdData extends AdData2<TTNativeAd> {
    public NativeAdData(TTNativeAd ad, AdListener3 listener, NativeAdLoader loader) {
        super(ad, listener);
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Both click callbacks lead to the same notifyAdClick, so creative clicks and ordinary
        // clicks are reported alike.
        response.registerViewForInteraction(container, clickViews, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // Exposure is reported when the ad tells that it was shown, not when the views are
                // bound.
                notifyAdExposed();
            }
        });
    }

    @Override
    public void onDestroy() {
        response.destroy();
    }
}
