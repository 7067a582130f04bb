/*
 * Banner-style native ad view that answers the NativeAdView lookup hooks with views found by id in
 * the inherited rootView, for the yg_sdk_native_ad_style_11 layout. The constructor sets up an
 * optional marquee whose colors depend on the style number and leaves it hidden. Later,
 * setMarqueeActive lets the base class handle the flag first and then toggles the marquee to
 * match. Title, logo and icon hooks return null for this style. Every override times itself and
 * prints the elapsed milliseconds only past a fixed threshold.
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

public class NativeAdBannerView extends NativeAdView {
    /**
     * Looked up once in the constructor. It is null when rootView has no adMarqueeView; otherwise
     * it must be an AdMarqueeView, or the casts below throw ClassCastException.
     */
    private final View marqueeView;

    public NativeAdBannerView(Context context, ViewGroup customContainer, int adMarqueeViewStyle) {
        super(context, customContainer);
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        if (marqueeView != null) {
            ((AdMarqueeView) marqueeView).setAdMarqueeViewStyle(adMarqueeViewStyle);
            // Style 2 sets one color pair made of the same value twice, and style 3 passes two
            // three-color arrays to setMultiColors. Any other style keeps the marquee's own colors
            // after setAdMarqueeViewStyle.
            if (adMarqueeViewStyle == 2) {
                ((AdMarqueeView) marqueeView).setColors(new int[]{0xffffcc00, 0xffffcc00});
            } else if (adMarqueeViewStyle == 3) {
                ((AdMarqueeView) marqueeView).setMultiColors(new int[]{0xffff639f, 0xfff74dff, 0xff9471fd},
                        new int[]{0xffa4f4ab, 0xfff3ff32, 0xffffa85f});
            }
            // Hidden from the start so that it appears only after setMarqueeActive(true).
            ViewUtils.hide(marqueeView);
        }
    }

    @Override
    public void setMarqueeActive(boolean visibility) {
        long currentTimeMillis = System.currentTimeMillis();
        // The base class handles the flag first; the marquee is then made visible for true and
        // hidden for false.
        super.setMarqueeActive(visibility);
        if (visibility) {
            ViewUtils.show(marqueeView);
        } else {
            ViewUtils.hide(marqueeView);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        // Banner images go into the fl_ad_img group, and renderBannerContainer wraps this same
        // group, so changing the id moves where images render.
        ViewGroup group = rootView.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
        return group;
    }

    @Override
    public ImageView getTagView() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView view = rootView.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getTitleView() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
        // This style has no title view; getDescView returns the tv_ad_title view instead.
        return null;
    }

    @Override
    public TextView getButtonView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView view = rootView.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    @Nullable
    public ViewGroup getShakeContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        ViewGroup group = rootView.findViewById(R.id.fl_shake_group);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
        return group;
    }

    @Override
    public void renderBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        // Fetches the container through getBannerContainer rather than by id, so an override of
        // that hook also changes what is wrapped in the ViewContainer and registered as the image
        // renderer.
        setImageRender(new ViewContainer(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long currentTimeMillis = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_native_ad_style_11;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public ImageView getLogoView() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public View getCloseView() {
        long currentTimeMillis = System.currentTimeMillis();
        // The close control is looked up by the same close_btn id that NativeImageAdView uses.
        View view = rootView.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getDescView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView view = rootView.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @NonNull
    @Override
    public View getRootView() {
        long currentTimeMillis = System.currentTimeMillis();
        View view = rootView.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getIconView() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216472L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }
}
