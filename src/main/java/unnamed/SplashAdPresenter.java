/*
 * Shows a splash ad's small floating click-eye view over an activity's content area, using the
 * splash ad held by the ClickEyeManager singleton. showSplash first checks that the manager is
 * ready, then showClickEye attaches the view to android.R.id.content, and the transition animation
 * is suppressed. A ClickEyeListener registered on the ad removes that view and resets the manager
 * when the click-eye view is closed. Any path that cannot show the view returns early without
 * touching the activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

public class SplashAdPresenter {

    private final Activity activity;

    public SplashAdPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static accessor the anonymous callback uses to reach the activity of its enclosing
     * presenter.
     */
    public static Activity getActivity(SplashAdPresenter splashAdPresenter) {
        long start = System.currentTimeMillis();
        Activity ac = splashAdPresenter.activity;
        long st = System.currentTimeMillis() - start;
        if (st > 1737613219011L) {
            System.out.println(st + "ms)");
        }
        return ac;
    }

    /**
     * Returns null when the manager holds no splash ad; otherwise returns the view from attachView
     * on the content container.
     */
    private View showClickEye() {
        long start = System.currentTimeMillis();
        ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
        CSJSplashAd splashAd = clickEyeManager.getSplashAd();
        if (splashAd == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613219011L) {
                System.out.println(cost + "ms)");
            }
            return null;
        }
        View view = clickEyeManager.attachView((ViewGroup) activity.findViewById(android.R.id.content), new ClickEyeManager.ClickEyeCallback() {
            @Override
            public void onCountdown(int i) {
                long start = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1737613219010L) {
                    System.out.println(cost + "ms)");
                }
            }

            @Override
            public void onShow() {
                long start = System.currentTimeMillis();
                // When told to show, hands the content container to the ad for its click-eye view,
                // then resets the manager.
                splashAd.showSplashClickEyeView((ViewGroup) getActivity(SplashAdPresenter.this).findViewById(android.R.id.content));
                clickEyeManager.reset();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1737613219010L) {
                    System.out.println(cost + "ms)");
                }
            }
        });
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613219011L) {
            System.out.println(cost + "ms)");
        }
        return view;
    }

    public void showSplash() {
        long start = System.currentTimeMillis();
        ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
        // A manager that is not ready is reset, and nothing is shown.
        if (!clickEyeManager.isReady()) {
            clickEyeManager.reset();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613219011L) {
                System.out.println(cost + "ms)");
            }
            return;
        }
        View adContainer = showClickEye();
        if (adContainer == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613219011L) {
                System.out.println(cost + "ms)");
            }
            return;
        }
        // Passing 0 for both animations suppresses the activity transition.
        activity.overridePendingTransition(0, 0);
        // The ad is read again here; the listener is built either way but registered only when the
        // ad is non-null.
        CSJSplashAd splashAd = clickEyeManager.getSplashAd();
        ClickEyeListener clickEyeListener=new ClickEyeListener(adContainer, splashAd);
        if (splashAd != null) {
            splashAd.setSplashClickEyeListener(clickEyeListener);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1737613219011L) {
            System.out.println(cost + "ms)");
        }
    }

    /**
     * Soft references keep the listener from holding the view or the ad strongly.
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        private SoftReference<CSJSplashAd> adRef;
        private SoftReference<View> viewRef;

        public ClickEyeListener(View clickView,CSJSplashAd csjSplashAd) {
            this.viewRef=new SoftReference<>(clickView);
            this.adRef =new SoftReference<>(csjSplashAd);
        }

        /**
         * The click and ready-to-show events are ignored.
         */
        @Override
        public void onSplashClickEyeClick() {
            long start = System.currentTimeMillis();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613219011L) {
                System.out.println(cost + "ms)");
            }
        }
        @Override
        public void onSplashClickEyeClose() {
            long start = System.currentTimeMillis();
            // The references are nulled after the first close, so a repeated close, or one after
            // the view was reclaimed, skips the removal.
            if (viewRef!=null&&viewRef.get()!=null){
                viewRef.get().setVisibility(View.GONE);
                ScreenUtils2.removeFromParent(viewRef.get());
                viewRef = null;
                adRef = null;
            }
            // The manager is reset on every close, whether or not a view was removed.
            ClickEyeManager.getInstance().reset();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613219011L) {
                System.out.println(cost + "ms)");
            }
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {
            long start = System.currentTimeMillis();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1737613219011L) {
                System.out.println(cost + "ms)");
            }
        }
    }
}
