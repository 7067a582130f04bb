/*
 * Binds one native ad style to layout yg_sdk_native_ad_style_8 through id lookups on rootView. It
 * supplies the banner, tag, discount tag, button, title, close and shake views, and returns null
 * for the subtitle, logo and icon views. Unlike the randomType variant, it applies no marquee
 * style or colours: the marquee is only hidden at construction and later shown or hidden by
 * setMarqueeActive after the base class sees the flag. Each method wraps its body in a wall-clock
 * timing that prints the elapsed milliseconds only past a fixed threshold.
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

public class MarqueeBannerAdStyle8 extends NativeAdView {

    /**
     * Field initialisers run after the super constructor, so rootView must already be set by then.
     * The field is null when the layout has no adMarqueeView.
     */
    private final View marqueeView = rootView.findViewById(R.id.adMarqueeView);

    public MarqueeBannerAdStyle8(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent);

        // This guard keeps construction working for layouts without a marquee; no cast is needed
        // here because only visibility is changed.
        if (marqueeView != null) {
            ViewUtils.hide(this.marqueeView);
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup group = rootView.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - start;
        // The print runs only when elapsed exceeds this fixed number of milliseconds; the returned
        // group is the same either way.
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
        return group;
    }

    @Override
    public ImageView getTagView() {
        long start = System.currentTimeMillis();
        ImageView view = rootView.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getSubtitleView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
        // Null means this style has no subtitle view, so the timed block only measures two clock
        // reads.
        return null;
    }

    @Override
    public TextView getDiscountTag() {
        long start = System.currentTimeMillis();
        // This getter is only in this style; the view comes from discount_tag and is null if the
        // layout lacks that id.
        TextView view = rootView.findViewById(R.id.discount_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getButtonView() {
        long start = System.currentTimeMillis();
        TextView view = rootView.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public void renderBannerContainer() {
        long start = System.currentTimeMillis();
        // Looks up fl_ad_img again through getBannerContainer and wraps it for the base class's
        // image rendering; a missing id gives the wrapper null.
        setImageRender(new ViewContainer(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        // This is the layout resource for this style. Each id looked up in this class is expected
        // to be in it, since findViewById returns null for any absent id.
        int layoutId = R.layout.yg_sdk_native_ad_style_8;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getCloseView() {
        long start = System.currentTimeMillis();
        View view = rootView.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getLogoView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
        // This style has no logo view.
        return null;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long start = System.currentTimeMillis();
        ViewGroup group = rootView.findViewById(R.id.fl_shake_group);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
        return group;
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
        // This style has no icon view.
        return null;
    }

    @Override
    public void setMarqueeActive(boolean active) {
        long start = System.currentTimeMillis();
        // The base class gets the flag before the marquee's visibility changes. When the layout
        // lacks the marquee, show and hide receive null.
        super.setMarqueeActive(active);
        if (active) {
            ViewUtils.show(this.marqueeView);
        } else {
            ViewUtils.hide(this.marqueeView);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        // The title is found under tv_ad_title, separately from the button id that getRootView
        // returns.
        TextView view = rootView.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @NonNull
    @Override
    public View getRootView() {
        long start = System.currentTimeMillis();
        // Same id as getButtonView, so the button view is also the action target.
        View view = rootView.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216484L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }
}
