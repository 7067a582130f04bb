/*
 * Adapts a NativeUnifiedADData to AdData2: only the ad and the listener go to the superclass, and
 * the title is read from the ad. registerClickViews wires the ad's exposure and click events to
 * the superclass notifications before binding the ad to the views. onDestroy frees the ad.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeAdContainer;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/** A loaded GDT self-rendered ad (GdtNativeAd): bound to a template's views, GDT reports its exposure and clicks. */
public class AdResult extends AdData2<NativeUnifiedADData> {
    public AdResult(NativeUnifiedADData ad, String adCode, String positionId, String adId, AdListener3 listener) {
        super(ad, listener);
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Set before bindAdToView, so the listener is already in place when the ad is bound.
        response.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdExposed();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }
        });
        // A plain ViewGroup passes null as the ad container rather than failing the cast.
        NativeAdContainer adContainer = container instanceof NativeAdContainer ? (NativeAdContainer) container : null;
        response.bindAdToView(container.getContext(), adContainer, null, clickViews);
    }

    @Override
    public void onDestroy() {
        response.destroy();
    }
}
