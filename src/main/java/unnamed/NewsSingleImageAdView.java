/*
 * Supplies a NativeAdView with the yg_sdk_native_ad_style_15 layout and the views found in it for
 * a single-image news ad: banner container, title, description and button. Tag, close and logo
 * views come back null, and getRootView hands back the button view instead of the inflated
 * rootView. Methods time themselves and print only when the elapsed milliseconds exceed a fixed
 * constant.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NewsSingleImageAdView extends NativeAdView {
    public NewsSingleImageAdView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        // Looked up again on every call; the cast assumes news_single_img is a ViewGroup in the
        // layout.
        ViewGroup result = (ViewGroup) rootView.findViewById(R.id.news_single_img);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216474L)
        System.out.println(end + "ms)");
        return result;
    }

    @Override
    public ImageView getTagView() {
        long start = System.currentTimeMillis();
        // No tag view is supplied, so callers get null.
        ImageView result = null;
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216474L)
        System.out.println(end + "ms)");
        return result;
    }


    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.news_title);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216474L)
        System.out.println(end + "ms)");
        return result;
    }

    @Override
    public TextView getButtonView() {
        long start = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.tv_btn);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216474L)
        System.out.println(end + "ms)");
        return result;
    }


    @Override
    public void renderBannerContainer() {
        long start = System.currentTimeMillis();
        // Wraps the banner container with the corner radius from yg_sdk_ad_style_15_corner,
        // converted to whole pixels by getDimensionPixelSize, and passes it to setImageRender.
        ViewContainer container = new ViewContainer(getBannerContainer(),
                getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        setImageRender(container);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216474L)
        System.out.println(end + "ms)");
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        // The getters' ids are searched in this layout; any id missing from it makes findViewById
        // return null.
        int result = R.layout.yg_sdk_native_ad_style_15;
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216474L)
        System.out.println(end + "ms)");
        return result;
    }

    @Override
    public View getCloseView() {
        long start = System.currentTimeMillis();
        // Null here and in getLogoView: this style supplies neither a close nor a logo view.
        View result = null;
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216474L)
        System.out.println(end + "ms)");
        return result;
    }

    @Override
    public ImageView getLogoView() {
        long start = System.currentTimeMillis();
        ImageView result = null;
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216474L)
        System.out.println(end + "ms)");
        return result;
    }

    @Override
    public TextView getDescView() {
        long start = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.news_info);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216474L)
        System.out.println(end + "ms)");
        return result;
    }

    @Override
    @NonNull
    public View getRootView() {
        long start = System.currentTimeMillis();
        // Returns the tv_btn TextView through getButtonView, so whatever the base class does with
        // getRootView acts on that button rather than the rootView field.
        View result = getButtonView();
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216474L)
        System.out.println(end + "ms)");
        return result;
    }
}
