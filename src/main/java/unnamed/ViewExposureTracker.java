/*
 * Keeps the view it was built with and answers onRender with nothing, leaving exposure counting to
 * each AdData2's own exposure callback.
 */
package unnamed;

import android.view.View;

/**
 * The template's icon view, told when a native ad is rendered in it. The exposure itself is reported by the platform:
 * each AdData2 forwards its SDK's exposure callback (notifyAdExposed), so the tracker reports no second show.
 */
public class ViewExposureTracker implements NativeAdEventListener {
    private final View view;

    public ViewExposureTracker(View view) {
        this.view = view;
    }

    @Override
    public void onRender(AdData2<?> adData) {
    }
}
