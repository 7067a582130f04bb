/*
 * Binds a native ad template for NativeAdView: getLayoutId names the layout, and most other
 * getters find one child view of that layout by id in the inherited rootView. Each lookup pairs
 * one role (banner container, tag, title, description, icon, countdown text, button, close
 * control) with one view id. getLogoView and getTemplateType return fixed values instead of
 * looking anything up. The getters read rootView, so they depend on it being set to the inflated
 * layout before they are called; findViewById returns null when an id is absent. The timing lines
 * around each body only print and do not affect results.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionAdBinder extends NativeAdView {
    public InteractionAdBinder(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // findViewById is generic, so the view found under banner_container must really be a
        // ViewGroup; any other view type fails this implicit cast at runtime.
        ViewGroup result = rootView.findViewById(R.id.banner_container);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216465L){System.out.println(endTime + "ms)");}
        return result;
    }

    @Override
    public ImageView getTagView() {
        long startTime = System.currentTimeMillis();
        ImageView result = rootView.findViewById(R.id.native_interction_ad_tag);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216465L){System.out.println(endTime + "ms)");}
        return result;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.title);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216465L){System.out.println(endTime + "ms)");}
        return result;
    }

    @Override
    public TextView getCountdownView() {
        long startTime = System.currentTimeMillis();
        // The countdown text is found by id like the other views; whatever drives the countdown
        // writes into this TextView.
        TextView result = rootView.findViewById(R.id.native_interction_countdown_text);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216465L){System.out.println(endTime + "ms)");}
        return result;
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.btn);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216465L){System.out.println(endTime + "ms)");}
        return result;
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        // This layout decides which ids the other getters can find; renaming an id in it means
        // changing the matching getter here.
        int result = R.layout.yg_sdk_interction_style_3;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216465L){System.out.println(endTime + "ms)");}
        return result;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        // The close control is returned as a plain View, so any view type placed under that id in
        // the layout works.
        View result = rootView.findViewById(R.id.naive_interction_ad_close_btn);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216465L){System.out.println(endTime + "ms)");}
        return result;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        ImageView result = rootView.findViewById(R.id.little_icon);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216465L){System.out.println(endTime + "ms)");}
        return result;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216465L){System.out.println(endTime + "ms)");}
        // This template has no logo view, so callers receive null for it.
        return null;
    }

    @Override
    public TextView getDescView() {
        long startTime = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.des);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216465L){System.out.println(endTime + "ms)");}
        return result;
    }

    @Override
    public int getTemplateType() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216465L){System.out.println(endTime + "ms)");}
        // The template type is fixed at 1 for this binder, whatever the layout contains.
        return 1;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        View result = rootView.findViewById(R.id.btn);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737613216465L){System.out.println(endTime + "ms)");}
        return result;
    }
}
