/*
 * Contract for a self-rendered native ad view. It extends INativeAdView with a getter for each
 * view slot (title, description, button, image container, tag, logo, icon and close) plus the root
 * view, context and layout id. getRootView must never return null, while implementations may
 * return null for slots their layout lacks.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.talratra.guang.pack.view.INativeAdView;

/**
 * 用于自渲染信息的
 *
 */
public interface NativeAdLayout extends INativeAdView {

    //广告标题
    TextView getTitleView();

    //广告描述
    TextView getDescView();

    //广告按钮文案
    TextView getButtonView();

    //广告主图片容器
    ViewGroup getBannerContainer();

    <T extends ViewGroup> T getAdContainer();

    //广告角标
    ImageView getTagView();

    //Logo
    ImageView getLogoView();

    //icon
    ImageView getIconView();

    //根布局，这个方法不应该返回null
    @NonNull
    View getRootView();

    Context getContext();

    void setClickable(boolean clickable);

    //关闭按钮，没有请返回null
    View getCloseView();

    /**
     * Deprecated, but every implementation must still provide it.
     */
    @Deprecated
    void setShowClose(boolean showClose);

    //是否显示广告标识
    void setShowAdTag(boolean show);

    //获取自渲染对应的布局id
    @LayoutRes
    int getLayoutId();
}
