/*
 * Fills the NativeAdView slots for one interstitial-style template by looking up views by id in
 * rootView, using the layout id that getLayoutId reports. The icon and logo accessors return null
 * because this template has no such views. renderBannerContainer installs an ImageListBinder on
 * the banner container and the small-image strip. For each ad, the binder then shows either one
 * large image through ViewContainer or a row of up to three thumbnails it builds itself.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talratra.guang.R;

import java.util.List;

public class NativeInteractionView extends NativeAdView {

    /**
     * Caps the thumbnail strip: an ad with five image URLs uses only the first three.
     */
    private static final int MAX_IMAGE_COUNT = 3;

    public NativeInteractionView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // Every lookup below searches rootView, so an accessor returns null whenever the inflated
        // layout lacks that id.
        ViewGroup container = ((ViewGroup) this.rootView.findViewById(R.id.naive_interction_bigimg_iv));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216461L) {
            System.out.println(elapsed + "ms)");
        }
        return container;
    }

    @Override
    public ImageView getTagView() {
        long startTime = System.currentTimeMillis();
        ImageView view = ((ImageView) this.rootView.findViewById(R.id.native_interction_ad_tag));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216461L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView view = ((TextView) this.rootView.findViewById(R.id.naive_interction_title_tv));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216461L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getCountdownView() {
        long startTime = System.currentTimeMillis();
        TextView view = ((TextView) this.rootView.findViewById(R.id.native_interction_countdown_text));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216461L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();
        TextView view = ((TextView) this.rootView.findViewById(R.id.naive_interction_ad_click_btn));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216461L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public void renderBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup container = this.getBannerContainer();
        // The binder keeps both the large-image container and the thumbnail strip, because it only
        // picks one of them per ad, in bindData.
        ImageListBinder binder = new ImageListBinder(container, (((LinearLayout) this.rootView.findViewById(R.id.naive_interction_little_img_container))));
        this.setImageRender(binder);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216461L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_interction_style_1;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216461L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        View view = this.rootView.findViewById(R.id.naive_interction_ad_close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216461L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getIconView() {
        // This template has no icon view, so null is returned and the caller gets no icon slot.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216461L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getLogoView() {
        // This template has no logo view either, so null is returned here too.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216461L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getSubtitleView() {
        long startTime = System.currentTimeMillis();
        TextView view = ((TextView) this.rootView.findViewById(R.id.naive_interction_subTitle_tv));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216461L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    @NonNull
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        // Unlike its name suggests, this returns a child found by id rather than rootView itself,
        // so the result can be null if that id is absent.
        View view = this.rootView.findViewById(R.id.interction_title_img);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216461L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    /**
     * Binds an ad's images into one of two targets. The single-image path delegates to a
     * ViewContainer. The list path builds ImageViews by hand inside the strip.
     */
    public static class ImageListBinder extends BaseAdBinder {

        private ViewGroup container;
        private LinearLayout imageLayout;
        /**
         * One set of simple display options is shared by every thumbnail load this binder starts.
         */
        private DisplayImageOptions displayOptions = DisplayImageOptions.createSimple();

        public ImageListBinder(ViewGroup container, LinearLayout layout) {
            this.container = container;
            this.imageLayout = layout;
        }

        private void showSingleImage(AdData2<?> adData) {
            long startTime = System.currentTimeMillis();
            // A fresh ViewContainer is created on each bind, so no rendering state carries over
            // from a previous ad.
            ViewContainer render = new ViewContainer(this.container);
            render.setImageStyle(1);
            render.bindData(adData);
            ViewUtils.show(this.container);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216460L) {
                System.out.println(elapsed + "ms)");
            }
        }

        private void showImageList(AdData2<?> adData) {
            long startTime = System.currentTimeMillis();
            LinearLayout layout = this.imageLayout;
            // Without a strip there is nowhere to put thumbnails, so nothing is shown at all;
            // bindData has already chosen this path over the single-image one.
            if (layout == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737613216460L) {
                    System.out.println(elapsed + "ms)");
                }
                return;
            }
            // Old thumbnails are cleared first so that rebinding does not stack images from
            // earlier ads.
            layout.removeAllViews();
            List<String> urls = adData.getImageUrls();
            // The URL list is non-null here because bindData checked it. With 2 URLs, count is 2;
            // with 7, count is 3.
            int count = Math.min(urls.size(), NativeInteractionView.MAX_IMAGE_COUNT);
            int index = 0;
            while (true) {
                if (index >= count) {
                    break;
                }
                String url = urls.get(index);
                // Empty URLs are skipped but still use up one of the three slots. For example,
                // ["a", "", "b", "c"] gives count 3 and adds only "a" and "b".
                if (!TextUtils.isEmpty(url)) {
                    ImageView imageView = new ImageView(this.imageLayout.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBackgroundColor((this.imageLayout.getContext().getResources().getColor(R.color.yg_sdk_naive_interction_ad_img_bg)));
                    this.imageLayout.addView(imageView);
                    // The cast works because addView without explicit params has LinearLayout
                    // generate LinearLayout.LayoutParams for the child. Reading them before
                    // addView would give null.
                    LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) imageView.getLayoutParams());
                    // -1 is MATCH_PARENT, so each thumbnail fills the strip's height at a fixed
                    // width of 104dp, with 2.5dp on the left and 2dp on the right.
                    layoutParams.height = -1;
                    layoutParams.width = DensityUtils.dp2px(104);
                    layoutParams.setMargins(DensityUtils.dp2px(2.5f), 0, DensityUtils.dp2px(2), 0);
                    imageView.setLayoutParams(layoutParams);
                    // The load runs asynchronously, so the views are laid out and visible before
                    // their bitmaps arrive.
                    ImageLoader.getInstance().displayImage(url, imageView, this.displayOptions);
                }
                ++index;
            }
            // The strip is made visible even when every URL was empty and it holds no children.
            ViewUtils.show(this.imageLayout);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216460L) {
                System.out.println(elapsed + "ms)");
            }
        }

        @Override
        public void bindData(AdData2<?> adData) {
            long startTime = System.currentTimeMillis();
            // A null ad leaves both targets untouched.
            if (adData != null) {
                // more than one image: show the small image strip, else the single big image
                List<String> urls = adData.getImageUrls();
                if (urls != null && urls.size() > 1) {
                    this.showImageList(adData);
                } else {
                    // A null list, an empty list and a one-URL list all reach this branch, so
                    // ViewContainer must cope with zero URLs.
                    this.showSingleImage(adData);
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216460L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }
}
