/*
 * Supplies the child views a NativeAdView needs for one banner layout: getLayoutId names a layout
 * resource, and each getter searches the inherited rootView by id. The title, subtitle, ad tag,
 * banner container and shake container are looked up. The description, close, icon and logo
 * getters return null, so callers must cope with those views being absent. renderBannerContainer
 * wraps the banner container in a ViewContainer and passes it to setImageRender. Every method also
 * times itself and prints the elapsed milliseconds only when they exceed a fixed threshold.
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

public class NativeBannerAdView extends NativeAdView {

    public NativeBannerAdView(Context context,ViewGroup parent) {
        // Passes both arguments straight to NativeAdView; rootView, which every getter searches,
        // is not declared in this class and comes from the superclass.
        super(context,parent);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long jstartTime = System.currentTimeMillis();
        // findViewById searches again on every call, so each getter returns null if the current
        // rootView has no child with that id.
        ViewGroup container = rootView.findViewById(R.id.advanced_view_container);
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        // This threshold check appears in every method of the class; it only decides whether the
        // elapsed time goes to standard output and never changes a returned value.
        if (jretTime > 1737613216474L) {
            System.out.println(jretTime + "ms)");
        }
        return container;
    }

    @Override
    public ImageView getTagView() {
        long jstartTime = System.currentTimeMillis();
        ImageView adTag = rootView.findViewById(R.id.ad_tag);
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613216474L) {
            System.out.println(jretTime + "ms)");
        }
        return adTag;
    }

    @Override
    public TextView getTitleView() {
        long jstartTime = System.currentTimeMillis();
        TextView title = rootView.findViewById(R.id.sceneadsdk_default_ad_title);
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613216474L) {
            System.out.println(jretTime + "ms)");
        }
        return title;
    }

    @Override
    public TextView getDescView() {
        long jstartTime = System.currentTimeMillis();
        // The start and end times are read back to back, so this method does no work besides the
        // timing and always returns null.
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613216474L) {
            System.out.println(jretTime + "ms)");
        }
        return null;
    }

    @Override
    public void renderBannerContainer() {
        long jstartTime = System.currentTimeMillis();
        // The container is looked up afresh through getBannerContainer rather than from a cached
        // reference, so each render searches rootView again.
        setImageRender(new ViewContainer(getBannerContainer()));
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613216474L) {
            System.out.println(jretTime + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long jstartTime = System.currentTimeMillis();
        // Returns a compile-time resource id, so the result is the same on every call.
        int layoutId = R.layout.yg_sdk_native_ad_style_17;
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613216474L) {
            System.out.println(jretTime + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getCloseView() {
        long jstartTime = System.currentTimeMillis();
        // Always returns null; this class provides no close view.
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613216474L) {
            System.out.println(jretTime + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getIconView() {
        long jstartTime = System.currentTimeMillis();
        // Always returns null; this class provides no icon view.
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613216474L) {
            System.out.println(jretTime + "ms)");
        }
        return null;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long jstartTime = System.currentTimeMillis();
        // Marked @Nullable because findViewById yields null when the inflated layout has no child
        // with this id.
        ViewGroup shakeGroup = rootView.findViewById(R.id.fl_shake_group);
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613216474L) {
            System.out.println(jretTime + "ms)");
        }
        return shakeGroup;
    }

    @Override
    public ImageView getLogoView() {
        long jstartTime = System.currentTimeMillis();
        // Always returns null; this class provides no logo view.
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613216474L) {
            System.out.println(jretTime + "ms)");
        }
        return null;
    }

    @Override
    public TextView getSubtitleView() {
        long jstartTime = System.currentTimeMillis();
        TextView subtitle = rootView.findViewById(R.id.ad_subtitle);
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613216474L) {
            System.out.println(jretTime + "ms)");
        }
        return subtitle;
    }

    @NonNull
    @Override
    public View getRootView() {
        long jstartTime = System.currentTimeMillis();
        // Returns the same rootView the other getters search; the @NonNull annotation tells
        // callers not to check it for null.
        ViewGroup root = rootView;
        long jendTime = System.currentTimeMillis();
        long jretTime = jendTime - jstartTime;
        if (jretTime > 1737613216474L) {
            System.out.println(jretTime + "ms)");
        }
        return root;
    }
}
