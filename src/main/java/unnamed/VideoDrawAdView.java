/*
 * Supplies a NativeAdView with the yg_sdk_video_draw_style_layout views and styles its button with
 * a rounded gradient background and a text color. Those two style values live in fields, changed
 * through setGradientColors and setTextColor and applied each time getButtonView runs, so changes
 * show on the next call. renderBannerContainer sets the fixed image style from getImageStyle on
 * the banner container. Close and logo views are null, and getRootView returns click_view. Methods
 * time themselves and print only when the elapsed milliseconds exceed a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.banner_render.ImageStyle;

public class VideoDrawAdView extends NativeAdView {
    /**
     * Default ARGB pair used as the gradient's two ends until setGradientColors replaces it.
     */
    private int[] gradientColors = {-703155, -3656204};
    /**
     * Parsed once at construction; 0 means getButtonView applies no text color.
     */
    private int textColor = Color.parseColor(StringDecoder.decode(""));

    public VideoDrawAdView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup result = (ViewGroup) rootView.findViewById(R.id.ad_view_container);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
        return result;
    }

    @Override
    public ImageView getTagView() {
        long start = System.currentTimeMillis();
        ImageView result = (ImageView) rootView.findViewById(R.id.ad_tag);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
        return result;
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.ad_title);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
        return result;
    }

    @Override
    public TextView getButtonView() {
        long start = System.currentTimeMillis();
        // A new GradientDrawable is built on every call, running bottom-left to top-right with
        // 22dp corners converted by DensityUtils.dp2px.
        TextView button = (TextView) rootView.findViewById(R.id.ad_btn);
        // The length check guards the field, though setGradientColors only ever stores arrays of
        // two or more.
        if (gradientColors != null && gradientColors.length > 1) {
            GradientDrawable drawable =
                    new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
            drawable.setCornerRadius(DensityUtils.dp2px(22.0F));
            drawable.setShape(GradientDrawable.RECTANGLE);
            button.setBackground(drawable);
        }
        // Zero is the skip value, so fully transparent black cannot be set as the text color.
        if (textColor != 0) {
            button.setTextColor(textColor);
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
        return button;
    }


    @Override
    public void renderBannerContainer() {
        long start = System.currentTimeMillis();
        // Unlike the news style, no corner radius is given; the image style is set on the
        // container before setImageRender receives it.
        ViewContainer container = new ViewContainer(getBannerContainer());
        container.setImageStyle(getImageStyle());
        setImageRender(container);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        int result = R.layout.yg_sdk_video_draw_style_layout;
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
        return result;
    }

    /**
     * Takes effect on the next getButtonView call; passing 0 turns the override off, leaving the
     * button's existing color.
     */
    public void setTextColor(int textColor) {
        long start = System.currentTimeMillis();
        this.textColor = textColor;
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
    }

    @Override
    public View getCloseView() {
        long start = System.currentTimeMillis();
        View result = null;
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
        return result;
    }

    /**
     * Always 2; renderBannerContainer passes it to the container as its ImageStyle.
     */
    public @ImageStyle int getImageStyle() {
        long start = System.currentTimeMillis();
        int result = 2;
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
        return result;
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
        ImageView result = (ImageView) rootView.findViewById(R.id.ad_icon);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
        return result;
    }

    @Override
    public ImageView getLogoView() {
        long start = System.currentTimeMillis();
        ImageView result = null;
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
        return result;
    }

    @Override
    public TextView getDescView() {
        long start = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.ad_des);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
        return result;
    }

    /**
     * 设置背景渐变色，目前只支持从左下角到右上角
     *
     * @param gradientColors ARGB colors; a single color is used for both ends
     */
    public void setGradientColors(int[] gradientColors) {
        long start = System.currentTimeMillis();
        // Arrays of two or more are kept by reference, so later edits to the caller's array show
        // on the next getButtonView; a single color is doubled, e.g. {c} becomes {c, c}, giving a
        // solid fill; null or empty input keeps the previous colors.
        if (gradientColors != null && gradientColors.length > 1) {
            this.gradientColors = gradientColors;
        } else if (gradientColors != null && gradientColors.length == 1) {
            this.gradientColors = new int[]{gradientColors[0], gradientColors[0]};
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
    }

    @Override
    @NonNull
    public View getRootView() {
        long start = System.currentTimeMillis();
        // The click_view view, not the rootView field, is what this style reports as its root.
        View result = rootView.findViewById(R.id.click_view);
        long end = System.currentTimeMillis() - start;
        if (end > 1737613216488L)
        System.out.println(end + "");
        return result;
    }
}
