/*
 * Native interaction ad template that maps each ad slot (title, subtitle, icon, tag, close,
 * countdown, button, banner container) to a view id in the layout named by getLayoutId. It relies
 * on rootView being available as soon as the NativeAdView constructor returns, because the
 * constructor immediately looks up the bottom button in it and starts an endless pulse animation
 * on that button. setNativeDate lets the superclass bind the ad data first, then copies the button
 * text onto the bottom button. The template has no logo slot and reports template type 1.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle10View extends NativeAdView {

    /**
     * Looked up once in the constructor and reused by setNativeDate and getRootView.
     */
    private final TextView bottomButton;

    public InteractionStyle10View(Context context, ViewGroup parent) {
        super(context, parent);
        bottomButton = rootView.findViewById(R.id.bottom_btn);

        // 添加呼吸缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        // With REVERSE mode and a repeat count of -1 (Animation.INFINITE), the button grows from
        // 0.9 to 1.05 of its size around its centre in 200 ms, shrinks back in another 200 ms, and
        // repeats forever.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        // The animation is attached to the view before start is called, so it runs on the button's
        // next draw.
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup retValue = rootView.findViewById(R.id.advanced_view_container);
        long duration = System.currentTimeMillis() - startTime;
        // Elapsed time is printed with an "ms)" suffix only past this fixed threshold; the same
        // check recurs in each method here.
        if (duration > 1737613216462L) {
            System.out.println(duration + "ms)");
        }
        return retValue;
    }

    @Override
    public void setNativeDate(AdData2<?> adData) {
        long startTime = System.currentTimeMillis();
        // The superclass binds its data first; the bottom-button text is then set on top of that.
        super.setNativeDate(adData);
        // A null ad leaves the bottom button with its layout text.
        if (adData != null) {
            bottomButton.setText(adData.getButtonText());
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216462L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public ImageView getTagView() {
        long startTime = System.currentTimeMillis();
        ImageView retValue = rootView.findViewById(R.id.ad_tag);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216462L) {
            System.out.println(duration + "ms)");
        }
        return retValue;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView retValue = rootView.findViewById(R.id.sceneadsdk_default_ad_title);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216462L) {
            System.out.println(duration + "ms)");
        }
        return retValue;
    }

    @Override
    public TextView getCountdownView() {
        long startTime = System.currentTimeMillis();
        TextView retValue = rootView.findViewById(R.id.native_interction_countdown_text);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216461L) {
            System.out.println(duration + "ms)");
        }
        return retValue;
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();
        // Returns default_btn, which is a separate view from bottom_btn, the one that receives the
        // button text in setNativeDate.
        TextView retValue = rootView.findViewById(R.id.default_btn);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216462L) {
            System.out.println(duration + "ms)");
        }
        return retValue;
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        // The layout whose ids all the other getters look up.
        int retValue = R.layout.yg_sdk_interction_style_10;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216462L) {
            System.out.println(duration + "ms)");
        }
        return retValue;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        View retValue = rootView.findViewById(R.id.close_btn);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216461L) {
            System.out.println(duration + "ms)");
        }
        return retValue;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        ImageView retValue = rootView.findViewById(R.id.ad_icon);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216461L) {
            System.out.println(duration + "ms)");
        }
        return retValue;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216462L) {
            System.out.println(duration + "ms)");
        }
        // Always null, because this template has no logo view.
        return null;
    }

    @Override
    public TextView getSubtitleView() {
        long startTime = System.currentTimeMillis();
        TextView retValue = rootView.findViewById(R.id.ad_subtitle);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216462L) {
            System.out.println(duration + "ms)");
        }
        return retValue;
    }

    @Override
    public int getTemplateType() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216462L) {
            System.out.println(duration + "ms)");
        }
        // Fixed template type for this layout.
        return 1;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        // Returns the bottom button rather than the layout's root, so callers of getRootView get
        // only that TextView.
        View retValue = bottomButton;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737613216462L) {
            System.out.println(duration + "ms)");
        }
        return retValue;
    }
}
