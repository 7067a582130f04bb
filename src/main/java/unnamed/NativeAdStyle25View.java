/*
 * Maps the style-25 native ad layout onto NativeAdView, returning views found in rootView and null
 * for the subtitle, logo and button slots. The whole rootView serves as the root view, and the
 * banner container gets a ViewContainer with a single corner radius.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle25View extends NativeAdView {


    public NativeAdStyle25View(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public View getCloseView() {
        // The close action is bound to the iv_btn view.
        return rootView.findViewById(R.id.iv_btn);
    }

    @Override
    public void renderBannerContainer() {
        // The corner radius comes from the style-15 dimension, which the style-14 view reads as
        // well.
        setImageRender(new ViewContainer(getBannerContainer(),rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getButtonView() {
        return null;
    }

    @Override
    @NonNull
    public View getRootView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_25;
    }
}
