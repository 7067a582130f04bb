/*
 * Image-only native ad view built on the yg_sdk_video_home_list_ad_item layout. Only the banner
 * container, title and close button are looked up by id in the inherited rootView. The tag,
 * button, logo, description and icon hooks return null, and getRootView hands back rootView
 * itself. renderBannerContainer registers the image_container group as the image renderer. Every
 * override measures its run time and prints it only past a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeImageAdView extends NativeAdView {

    public NativeImageAdView(Context context, ViewGroup customContainer) {
        super(context, customContainer);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        // Holds the ad image; renderBannerContainer wraps exactly this group, so changing the id
        // here changes where images render.
        ViewGroup group = rootView.findViewById(R.id.image_container);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216485L) {
            System.out.println(elapsed + "ms)");
        }
        return group;
    }

    @Override
    public ImageView getTagView() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216485L) {
            System.out.println(elapsed + "ms)");
        }
        // Null tells the caller that this layout has no tag view; the other null-returning hooks
        // below follow the same pattern for their elements.
        return null;
    }

    @Override
    public TextView getTitleView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView view = rootView.findViewById(R.id.title);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216485L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getButtonView() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216485L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public void renderBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        // Same wrapping step as in NativeAdBannerView, applied here to the image_container group.
        setImageRender(new ViewContainer(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216485L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long currentTimeMillis = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_video_home_list_ad_item;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216485L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public ImageView getLogoView() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216485L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public View getCloseView() {
        long currentTimeMillis = System.currentTimeMillis();
        // The close control shares the close_btn id with the banner style, so both layouts must
        // keep that id for closing to be found.
        View view = rootView.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216485L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getDescView() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216485L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getIconView() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216485L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the inherited rootView itself rather than a child found by id.
        ViewGroup group = rootView;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737613216485L) {
            System.out.println(elapsed + "ms)");
        }
        return group;
    }

}
