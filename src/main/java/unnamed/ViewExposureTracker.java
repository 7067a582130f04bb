package unnamed;

import android.view.View;

/** Tells a rendered native ad it was seen once the tracked view (the template's icon) is shown on screen. */
public class ViewExposureTracker implements NativeAdEventListener {
    private final View view;

    public ViewExposureTracker(View view) {
        this.view = view;
    }

    @Override
    public void onRender(AdData2<?> adData) {
        view.post(() -> {
            if (view.isShown()) {
                adData.notifyAdExposed();
            }
        });
    }
}
