/*
 * Binds a single-image native ad template. getLayoutId names the layout; getBannerContainer,
 * getTagView and getDescView find views in the inherited rootView; renderBannerContainer wraps the
 * banner container for image rendering. Title, button, close and logo getters return null, so this
 * template exposes only the image area, the tag and one text view to NativeAdView. getRootView
 * hands back rootView itself. Timing lines only print and leave results unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeSingleImgAdBinder extends NativeAdView {
    public NativeSingleImgAdBinder(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The single-image area doubles as the banner container; renderBannerContainer reads it
        // through this getter.
        ViewGroup result = rootView.findViewById(R.id.news_single_img);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216479L){System.out.println(endTime + "ms)");}
        return result;
    }

    @Override
    public ImageView getTagView() {
        long startTime = System.currentTimeMillis();
        ImageView result = rootView.findViewById(R.id.ad_tag);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216479L){System.out.println(endTime + "ms)");}
        return result;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216479L){System.out.println(endTime + "ms)");}
        // This template has no title view, so callers get null here.
        return null;
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216479L){System.out.println(endTime + "ms)");}
        return null;
    }

    @Override
    public void renderBannerContainer() {
        long startTime = System.currentTimeMillis();
        // Reads the container through getBannerContainer rather than repeating the id, so the id
        // stays defined in one place; if that lookup returns null, the ViewContainer is built
        // around null.
        ViewGroup bannerContainer = getBannerContainer();
        // setImageRender receives the container wrapped in a ViewContainer, which ties image
        // rendering to the news_single_img area.
        setImageRender(new ViewContainer(bannerContainer));
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216479L){System.out.println(endTime + "ms)");}
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        int result = R.layout.yg_sdk_native_ad_style_27;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216479L){System.out.println(endTime + "ms)");}
        return result;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216479L){System.out.println(endTime + "ms)");}
        return null;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216479L){System.out.println(endTime + "ms)");}
        return null;
    }

    @Override
    public TextView getDescView() {
        long startTime = System.currentTimeMillis();
        // The description is read from the view with id news_title, the only text view this
        // template exposes.
        TextView result = rootView.findViewById(R.id.news_title);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216479L){System.out.println(endTime + "ms)");}
        return result;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        // Unlike the child lookups, the root is returned directly without a findViewById call.
        ViewGroup result = rootView;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216479L){System.out.println(endTime + "ms)");}
        return result;
    }
}
