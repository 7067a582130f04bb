/*
 * Binds one native ad style to the views of layout yg_sdk_native_ad_style_10 by id lookups on
 * rootView, handing the base class the banner, tag, button, title, close and shake views, and null
 * for the subtitle, logo and icon views, which this style does not have. When the layout has a
 * marquee view, the constructor sets it up once from randomType and hides it. Later,
 * setMarqueeActive passes the flag to the base class and then toggles the marquee's visibility.
 * Each method times its own body with the wall clock and prints the elapsed milliseconds only
 * above a fixed threshold.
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
import com.talratra.guang.pack.view.AdMarqueeView;

public class MarqueeBannerAdStyle10 extends NativeAdView {

    /**
     * Field initialisers run after super(context, parent) returns, so rootView must already be set
     * by the base constructor. The field stays null when the layout has no adMarqueeView.
     */
    private final View marqueeView = rootView.findViewById(R.id.adMarqueeView);

    public MarqueeBannerAdStyle10(@NonNull Context context, @Nullable ViewGroup parent, int randomType) {
        super(context, parent);

        if (marqueeView != null) {
            // The cast assumes the view under adMarqueeView is an AdMarqueeView; any other view
            // type with that id throws ClassCastException here.
            AdMarqueeView adMarqueeView = (AdMarqueeView) this.marqueeView;
            adMarqueeView.setAdMarqueeViewStyle(randomType);
            // Only types 2 and 3 add colours. Type 2 passes one colour twice, and type 3 passes
            // two three-colour arrays. Any other value keeps just the style set above.
            if (randomType == 2) {
                adMarqueeView.setColors(new int[]{0xFFFF9CB1, 0xFFFF9CB1});
            } else if (randomType == 3) {
                adMarqueeView.setMultiColors(new int[]{0xFF3ADCFF, 0xFFF74DFF, 0xFF49FF41},
                        new int[]{0xFFFF5959, 0xFFF3FF32, 0xFF4BFFFC});
            }
            // The marquee starts hidden whatever the type, and only setMarqueeActive(true) shows
            // it.
            ViewUtils.hide(this.marqueeView);
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup group = rootView.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - start;
        // The print runs only when the lookup takes longer than this fixed number of milliseconds;
        // the returned view is the same either way.
        if (elapsed > 1737613216471L) {
            System.out.println(elapsed + "ms)");
        }
        return group;
    }

    @Override
    public ImageView getTagView() {
        long start = System.currentTimeMillis();
        ImageView view = rootView.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216471L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getSubtitleView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216471L) {
            System.out.println(elapsed + "ms)");
        }
        // Null tells the caller that this style has no subtitle view, so the timed block only
        // measures the two clock reads.
        return null;
    }

    @Override
    public TextView getButtonView() {
        long start = System.currentTimeMillis();
        TextView view = rootView.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216471L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public void renderBannerContainer() {
        long start = System.currentTimeMillis();
        // Looks up fl_ad_img again through getBannerContainer and wraps it for the base class's
        // image rendering; if the id is absent, the wrapper receives null.
        setImageRender(new ViewContainer(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216471L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        // This is the layout resource for this style. Each id looked up in this class is expected
        // to be in it, because findViewById returns null for any id it lacks.
        int layoutId = R.layout.yg_sdk_native_ad_style_10;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216471L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getCloseView() {
        long start = System.currentTimeMillis();
        View view = rootView.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216471L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getLogoView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216471L) {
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
        if (elapsed > 1737613216471L) {
            System.out.println(elapsed + "ms)");
        }
        return group;
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216471L) {
            System.out.println(elapsed + "ms)");
        }
        // This style has no icon view.
        return null;
    }

    @Override
    public void setMarqueeActive(boolean active) {
        long start = System.currentTimeMillis();
        // The base class handles the flag first, and then the marquee's visibility follows it.
        // When the layout lacks the marquee, show and hide receive null.
        super.setMarqueeActive(active);
        if (active) {
            ViewUtils.show(this.marqueeView);
        } else {
            ViewUtils.hide(this.marqueeView);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216471L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        TextView view = rootView.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216471L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @NonNull
    @Override
    public View getRootView() {
        long start = System.currentTimeMillis();
        // Same id as getButtonView, so the action target and the button text are one view.
        View view = rootView.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737613216471L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }
}
