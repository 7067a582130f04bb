/*
 * Binds the style-14 interaction ad layout to the NativeAdView slots by looking up ids in
 * rootView. The description, extra-text and logo slots are null, and getRootView hands back the
 * button rather than rootView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle14View extends NativeAdView {

    public InteractionStyle14View(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_14;
    }

    @Override
    @NonNull
    public View getRootView() {
        // Returns the default button, so anything that uses the root view works on the button
        // alone; the @NonNull contract depends on default_btn being present in the layout.
        return getButtonView();
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getSubtitleView() {
        // The subtitle slot is bound to news_title, while getTitleView uses news_info.
        return rootView.findViewById(R.id.news_title);
    }


    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getExtraTextView() {
        return null;
    }


    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public void renderBannerContainer() {
        int cornerSize = rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        // The corner dimension fills the first two radius arguments and zero fills the other two,
        // unlike the single-radius ViewContainer used by the style-25 view.
        ViewContainer imageRender = new ViewContainer(getBannerContainer(),cornerSize,cornerSize,0,0);
        imageRender.setImageStyle(1);
        setImageRender(imageRender);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public TextView getButtonView() {
        return rootView.findViewById(R.id.default_btn);
    }
}
