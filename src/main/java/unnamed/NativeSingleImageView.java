/*
 * Fills the NativeAdView slots for a single-image template, reporting its own layout id. Only the
 * banner container, close button and icon are looked up in rootView. The tag, title, button, logo
 * and subtitle accessors return null because this template has none of them. renderBannerContainer
 * installs a ViewContainer on the banner container, passing a pixel size read from a dimension
 * resource, and getRootView hands back rootView itself.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeSingleImageView extends NativeAdView {
    public NativeSingleImageView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The banner container comes from rootView by id and is null if the layout lacks it;
        // renderBannerContainer passes whatever this returns straight to ViewContainer.
        ViewGroup container = ((ViewGroup) this.rootView.findViewById(R.id.news_single_img));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216476L) {
            System.out.println(elapsed + "ms)");
        }
        return container;
    }

    @Override
    public ImageView getTagView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216476L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216476L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216476L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public void renderBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The dimension is resolved to whole pixels through the view's own context, so the value
        // follows the device density; unlike the interaction template, no per-ad choice between
        // renderers is made here.
        ViewContainer render = new ViewContainer(this.getBannerContainer(), this.getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        this.setImageRender(render);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216476L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_native_ad_style_20;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216476L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        // The close button is looked up freshly on each call rather than cached, so it reflects
        // rootView's current children.
        View view = this.rootView.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216476L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        // This is the only template slot besides the banner and close button that this layout
        // provides; the cast assumes the view with this id is an ImageView.
        ImageView view = ((ImageView) this.rootView.findViewById(R.id.iv_ad_icon));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216476L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216476L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getSubtitleView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216476L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    @NonNull
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        // Here the whole rootView is returned rather than a child, so the @NonNull contract holds
        // as long as rootView was non-null at construction.
        ViewGroup root = this.rootView;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216476L) {
            System.out.println(elapsed + "ms)");
        }
        return root;
    }
}
