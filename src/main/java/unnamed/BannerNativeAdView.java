/*
 * Banner-style native ad view that maps a fixed layout's children onto the slots NativeAdView asks
 * for. The title, tag and image container are found by id under rootView, while the description,
 * logo, icon, button and close slots return null, so callers must cope with their absence.
 * renderBannerContainer wraps the image container with a corner radius and hands it to
 * setImageRender. Each method times its own body and prints the elapsed milliseconds only past a
 * fixed threshold, without changing the result.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class BannerNativeAdView extends NativeAdView {


    /**
     * The context and root view go to the superclass, which supplies the rootView field that every
     * getter here reads.
     */
    public BannerNativeAdView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    @NonNull
    public View getRootView() {
        long loopStartTime = System.currentTimeMillis();
        ViewGroup result = rootView;
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613216475L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
        return result;
    }

    /**
     * findViewById returns null when the layout lacks this id, so the container can be null
     * despite the slot expecting one.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long loopStartTime = System.currentTimeMillis();
        ViewGroup result = rootView.findViewById(R.id.fl_ad_img);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613216475L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
        return result;
    }

    @Override
    public TextView getTitleView() {
        long loopStartTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.tv_ad_title);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613216475L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
        return result;
    }

    /**
     * Always null, because this banner layout has no description view.
     */
    @Override
    public TextView getDescView() {
        long loopStartTime = System.currentTimeMillis();

        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613216475L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
        return null;
    }

    @Override
    public ImageView getTagView() {
        long loopStartTime = System.currentTimeMillis();
        ImageView result = rootView.findViewById(R.id.iv_tag);
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613216475L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
        return result;
    }

    /**
     * Always null, because this layout has no logo view.
     */
    @Override
    public ImageView getLogoView() {
        long loopStartTime = System.currentTimeMillis();
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613216475L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
        return null;
    }

    /**
     * Always null, because this layout has no icon view.
     */
    @Override
    public ImageView getIconView() {
        long loopStartTime = System.currentTimeMillis();
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613216475L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
        return null;
    }

    /**
     * Always null, because this layout has no button text view.
     */
    @Override
    public TextView getButtonView() {
        long loopStartTime = System.currentTimeMillis();
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613216475L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
        return null;
    }

    /**
     * Returning null follows the interface rule that a layout without a close view returns null.
     */
    @Override
    public View getCloseView() {
        // BannerNativeAdView 暂不支持关闭按钮
        long loopStartTime = System.currentTimeMillis();
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613216475L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
        return null;
    }

    /**
     * The getters' ids must exist in this layout; any id missing from it makes the matching getter
     * return null.
     */
    @Override
    public int getLayoutId() {
        long loopStartTime = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_native_ad_style_19;
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613216475L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
        return layoutId;
    }

    /**
     * getBannerContainer is looked up afresh here, so a null result goes straight into
     * ViewContainer. The corner radius is read in pixels from a dimension resource.
     */
    @Override
    public void renderBannerContainer() {
        long loopStartTime = System.currentTimeMillis();
        setImageRender(new ViewContainer(
                getBannerContainer(),
                getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)
        ));
        long loopEndTime = System.currentTimeMillis();
        long loopDuration = loopEndTime - loopStartTime;
        if (loopDuration > 1737613216475L) {
            StringBuilder sb = new StringBuilder();
            sb.append(loopDuration);
            sb.append("ms)");
            System.out.println(sb.toString());
        }
    }
}
