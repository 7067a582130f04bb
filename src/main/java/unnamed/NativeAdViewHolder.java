/*
 * Binds the native ad style 1 layout to the view accessors that NativeAdView declares. getLayoutId
 * names the layout, and each getter then finds its view by id in the inherited rootView, which
 * must be non-null and hold that inflated layout when a getter runs. A lookup whose id is absent
 * from the layout yields null. Every method times its own body and prints the elapsed milliseconds
 * when they pass a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

/**
 * Default view holder for native advanced style 1
 */

public class NativeAdViewHolder extends NativeAdView {

    /**
     * Passes both arguments straight to NativeAdView; no views are looked up here.
     */
    public NativeAdViewHolder(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutId() {
        long t = System.currentTimeMillis();
        // The resource id is a constant, so every instance reports the same layout.
        int $LAYOUT = R.layout.yg_sdk_native_ad_style_1;
        long u = System.currentTimeMillis();
        long diff = u - t;
        // This threshold check repeats in every method and prints the elapsed milliseconds
        // followed by "ms)".
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
        return $LAYOUT;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long t = System.currentTimeMillis();
        // findViewById returns the first descendant with this id, or null if the layout lacks it.
        ViewGroup CONT = rootView.findViewById(R.id.advanced_view_container);
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
        return CONT;
    }

    @Override
    public void renderBannerContainer() {
        long t = System.currentTimeMillis();
        // Looks the banner container up again and wraps it for setImageRender; if the id is
        // missing, the ViewContainer receives null.
        setImageRender(new ViewContainer(getBannerContainer()));
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
    }

    /**
     * Marked Nullable, so callers must handle a layout with no shake group.
     */
    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long t = System.currentTimeMillis();
        ViewGroup GRP = rootView.findViewById(R.id.fl_shake_group);
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
        return GRP;
    }

    @Override
    public TextView getButtonView() {
        long t = System.currentTimeMillis();
        // This call-to-action text view is also what getRootView returns.
        TextView BTN = rootView.findViewById(R.id.default_btn);
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
        return BTN;
    }

    @Override
    public TextView getDiscountTag() {
        long t = System.currentTimeMillis();
        TextView TAG = rootView.findViewById(R.id.discount_tag);
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
        return TAG;
    }

    @Override
    public ImageView getTagView() {
        long t = System.currentTimeMillis();
        ImageView TAG = rootView.findViewById(R.id.ad_tag);
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
        return TAG;
    }

    @Override
    public ImageView getIconView() {
        long t = System.currentTimeMillis();
        ImageView ICON = rootView.findViewById(R.id.ad_icon);
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
        return ICON;
    }

    @Override
    public TextView getTitleView() {
        long t = System.currentTimeMillis();
        TextView TTL = rootView.findViewById(R.id.sceneadsdk_default_ad_title);
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
        return TTL;
    }

    @Override
    public TextView getSubtitleView() {
        long t = System.currentTimeMillis();
        TextView SUB = rootView.findViewById(R.id.ad_subtitle);
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
        return SUB;
    }

    /**
     * Always returns null with no lookup, so callers must not assume a logo view exists.
     */
    @Override
    public ImageView getLogoView() {
        long t = System.currentTimeMillis();
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
        return null;
    }

    @Override
    public View getCloseView() {
        long t = System.currentTimeMillis();
        // Returned as a plain View, so the close control can be any view type in the layout.
        View CLOSE = rootView.findViewById(R.id.close_btn);
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
        return CLOSE;
    }

    /**
     * Returns the same TextView as getButtonView, found by a fresh lookup on each call.
     */
    @NonNull
    @Override
    public View getRootView() {
        long t = System.currentTimeMillis();
        TextView CTA = getButtonView();
        long u = System.currentTimeMillis();
        long diff = u - t;
        if (diff > 1737613216471L) {
            System.out.println(diff + "ms)");
        }
        return CTA;
    }
}
