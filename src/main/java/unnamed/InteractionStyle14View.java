package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle14View extends BaseBannerAdHolder {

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
        return getDefaultButton();
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getSubtitleView() {
        return rootView.findViewById(R.id.news_title);
    }


    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public TextView getExtraTextView() {
        return null;
    }


    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getAdIconView() {
        return rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public void applyCornerStyle() {
        int cornerSize = rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        BannerImageRender imageRender = new BannerImageRender(getBannerContainer(),cornerSize,cornerSize,0,0);
        imageRender.setImageStyle(1);
        bindContainer(imageRender);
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
    public TextView getDefaultButton() {
        return rootView.findViewById(R.id.default_btn);
    }
}
