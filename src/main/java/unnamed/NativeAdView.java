/*
 * Abstract base that inflates a native ad layout and fills its views from one AdData2 item.
 * Subclasses supply getLayoutId() and override the view getters, most of which return null here,
 * and setNativeDate skips any part whose view is null. The constructor inflates rootView, then
 * installs an exposure listener and an image binder. setNativeDate writes text, tag, logo and an
 * optional shake layer and gives the data to the image binder. It tags the banner container and
 * lastly lets the ad data bind itself to the views and register the clickable ones.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talratra.guang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 原生广告渲染
 */

public abstract class NativeAdView implements NativeAdLayout {
    public static final boolean DEBUG_MODE = false;
    public static final boolean AUTO_PLAY = true;
    /**
     * Holds the application context rather than the one passed in, so this object keeps no
     * reference to an Activity.
     */
    private Context appContext; // 应用上下文
    public ViewGroup rootView; // 根容器
    /**
     * visible is set by setShowAdTag, clickable and showClose by their setters; none of the three
     * is read inside this class.
     */
    public boolean visible;
    public boolean clickable;
    public boolean showClose;
    /**
     * appName and defaultName are filled by setExtras and stand in for an empty ad title or
     * description, appName first.
     */
    private String appName;
    private String defaultName; // 默认名称
    public NativeAdEventListener eventListener; // 监听器
    /**
     * setNativeDate compares this with 51 to add the floating shake layer when no shake container
     * is given.
     */
    private int shakeCode; // 摇一摇标识
    private boolean shakeEnabled; // 是否显示摇一摇
    /**
     * Set during construction by renderBannerContainer and given each ad's data in setNativeDate;
     * stays null when there is no banner container.
     */
    private BaseAdBinder imageRender; // 主图渲染

    public NativeAdView(Context context, ViewGroup parent) {
        appContext = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false the view only takes parent's layout params and is not added to
        // it, so the caller must add rootView. getLayoutId runs while this constructor executes,
        // before subclass fields are initialised, so an override must not depend on them.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), parent, false);
        // Both calls use overridable getters during construction, so subclass views they rely on
        // must be available from rootView at this point.
        bindImageExposure();
        renderBannerContainer();
    }

    private String resolveTitle(AdData2<?> adData) {
        long t0 = System.currentTimeMillis();
        String title = adData.getTitle();
        // TextUtils.isEmpty treats null and "" alike; for an empty title with appName null and
        // defaultName "Demo", the title becomes "Demo".
        if (TextUtils.isEmpty(title)) title = resolveAppName();
        long n = System.currentTimeMillis() - t0;if(n > 1737613216458L){System.out.println(n + "");}
        return title;
    }

    private String resolveDescription(AdData2<?> adData) {
        long t0 = System.currentTimeMillis();
        String description = adData.getDescription();
        // Same fallback as the title: an empty description is replaced by the app name, or by
        // defaultName when that is empty.
        if (TextUtils.isEmpty(description)) description = resolveAppName();
        long ll = System.currentTimeMillis() - t0;if(ll > 1737613216458L){System.out.println(ll + "");}
        return description;
    }

    private void addShakeLayer() {
        long t0 = System.currentTimeMillis();
        AppLogger.logDebug(null, StringDecoder.decode(""));
        // 布局完成后在广告容器上方叠加摇一摇图层
        final ViewGroup container = getBannerContainer();
        // The layer waits for a layout pass because the container's measured width and height are
        // 0 until one has run.
        container.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        long t0 = System.currentTimeMillis();
                        // Removing the listener at its first callback adds the layer once per call
                        // instead of on every later layout pass.
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The cast requires the banner container to sit directly inside a
                        // ViewGroup.
                        ViewGroup parent = (ViewGroup) container.getParent();
                        LayoutInflater inflater = LayoutInflater.from(container.getContext());
                        View shakeView = inflater.inflate(R.layout.yg_sdk_layout_shake_layer, parent,
                                false);
                        // The layer becomes a sibling of the container with the same size; both
                        // share parent coordinates, so copying X and Y puts it over the container,
                        // and being added last it draws above it in the default drawing order.
                        parent.addView(shakeView, new ViewGroup.LayoutParams(
                                container.getMeasuredWidth(), container.getMeasuredHeight()));
                        shakeView.setX(container.getX());
                        shakeView.setY(container.getY());
                        long j = System.currentTimeMillis() - t0;if(j > 1737613216457L){System.out.println(j + "");}
                    }
                });
        long ll = System.currentTimeMillis() - t0;if(ll > 1737613216458L){System.out.println(ll + "");}
    }

    private String resolveAppName() {
        long t0 = System.currentTimeMillis();
        String ret = null;
        // defaultName is returned even when it is null, which happens if setExtras never supplied
        // it.
        if (!TextUtils.isEmpty(appName)) ret = appName;
        else ret = defaultName;
        long lll = System.currentTimeMillis() - t0;if(lll > 1737613216458L){System.out.println(lll + "");}
        return ret;
    }

    @Override
    public Context getContext() {
        long t0 = System.currentTimeMillis();
        Context ret = appContext;
        long ll = System.currentTimeMillis() - t0;if(ll > 1737613216457L){System.out.println(ll + "");}
        return ret;
    }

    @Override
    public void setNativeDate(AdData2<?> adData) {
        long t0 = System.currentTimeMillis();
        AppLogger.logInfo(null, StringDecoder.decode(""));
        // Null data returns at once and leaves every view and the listener untouched.
        if (adData == null) {
            long l = System.currentTimeMillis() - t0;if(l > 1737613216457L){System.out.println(l + "");}
            return;
        }
        TextView titleView = getTitleView();
        if (titleView != null) titleView.setText(resolveTitle(adData));
        TextView subtitleView = getSubtitleView();
        if (subtitleView != null) {
            String subtitle = adData.getSubtitle();
            if (TextUtils.isEmpty(subtitle)) {
                // GONE rather than INVISIBLE, so an absent subtitle takes no space in the layout.
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(subtitle);
            }
        }
        // A local logo resource takes precedence over the icon URL; with neither, the tag view is
        // hidden.
        if (adData.getLogoResId() != 0) {
            ImageView tagView = getTagView();
            if (tagView != null) {
                tagView.setImageResource(adData.getLogoResId());
            }
            ViewUtils.show(tagView);
        } else if (!TextUtils.isEmpty(adData.getIconUrl())) {
            ImageView tagView = getTagView();
            if (tagView != null) {
                ImageLoader.load(tagView, adData.getIconUrl());
            }
            ViewUtils.show(tagView);
        } else {
            ViewUtils.hide(getTagView());
        }
        TextView descriptionView = getDescView();
        if (descriptionView != null) descriptionView.setText(resolveDescription(adData));
        TextView actionView = getButtonView();
        if (actionView != null) actionView.setText(adData.getButtonText());
        // The listener sees the data after the text and tag views are filled, but before the shake
        // layer, images and binding.
        if (eventListener != null) eventListener.onRender(adData);
        // A subclass shake container gets the layer inflated straight into it; only without one
        // does shake code 51 add the floating layer, and any other code shows no shake layer.
        if (shakeEnabled) { // 摇一摇交互
            ViewGroup container = getShakeContainer();
            if (container != null) {
                LayoutInflater inflater = LayoutInflater.from(container.getContext());
                inflater.inflate(R.layout.yg_sdk_layout_shake_layer, container, true);
            } else if (shakeCode == 51) {
                addShakeLayer();
            }
        }
        ImageView logoView = getLogoView();
        if (logoView != null) {
            // The main image URL falls back to the first entry of getImageUrls; a null result
            // makes the view INVISIBLE, which keeps its space.
            String logoUrl = adData.getImageUrl();
            if (TextUtils.isEmpty(logoUrl)) {
                List<String> urlList = adData.getImageUrls();
                if (urlList != null && urlList.size() > 0) {
                    logoUrl = urlList.get(0);
                }
            }
            if (logoUrl != null) {
                logoView.setVisibility(View.VISIBLE);
                ImageLoader.load(logoView, logoUrl);
            } else {
                logoView.setVisibility(View.INVISIBLE);
            }
        }
        if (imageRender != null) imageRender.bindData(adData);
        final ViewGroup currentContainer = getBannerContainer();
        // These tags let code that holds only the banner container find the layout id and this
        // render object.
        currentContainer.setTag(R.id.tag_layout_id, getLayoutId());
        currentContainer.setTag(R.id.tag_native_render, this);
        // 数据绑定
        List<View> clickViews = getClickViews();
        ViewGroup adContainer = getAdContainer();
        // Binding runs last, after every view has its content, in the order bindView, bindAdView,
        // registerClickViews.
        adData.bindView(this);
        adData.bindAdView(currentContainer, adContainer);
        adData.registerClickViews(currentContainer, clickViews);
        long k = System.currentTimeMillis() - t0;if(k > 1737613216458L){System.out.println(k + "");}
    }

    public void setShakeEnabled(boolean enabled) {
        long t0 = System.currentTimeMillis();
        shakeEnabled = enabled;
        long j = System.currentTimeMillis() - t0;if(j > 1737613216457L){System.out.println(j + "");}
    }

    public TextView getSubtitleView() {
        long t0 = System.currentTimeMillis();
        long lll = System.currentTimeMillis() - t0;if(lll > 1737613216457L){System.out.println(lll + "");}
        return null;
    }

    public List<View> getClickViews() {
        long t0 = System.currentTimeMillis();
        // Views are collected in a fixed order and null getters are dropped, so only the views a
        // subclass provides become clickable.
        List<View> views = new ArrayList<View>();
        addIfNotNull(views, getDescView());
        addIfNotNull(views, getBannerContainer());
        addIfNotNull(views, getLogoView());
        addIfNotNull(views, getTitleView());
        addIfNotNull(views, getButtonView());
        addIfNotNull(views, getRootView());
        long lll = System.currentTimeMillis() - t0;if(lll > 1737613216458L){System.out.println(lll + "");}
        return views;
    }

    public void addIfNotNull(List<View> views, View v) {
        long t0 = System.currentTimeMillis();
        if (v != null) {
            views.add(v);
        }
        long m = System.currentTimeMillis() - t0;if(m > 1737613216458L){System.out.println(m + "");}
    }

    public void setEventListener(NativeAdEventListener listener) {
        long t0 = System.currentTimeMillis();
        this.eventListener = listener;
        long lll = System.currentTimeMillis() - t0;if(lll > 1737613216457L){System.out.println(lll + "");}
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        long t0 = System.currentTimeMillis();
        // Unchecked cast: the caller picks T, and a type rootView does not have fails with
        // ClassCastException at the caller's assignment.
        T ret = (T) rootView;
        long m = System.currentTimeMillis() - t0;if(m > 1737613216457L){System.out.println(m + "");}
        return ret;
    }

    public NativeAdEventListener getEventListener() {
        long t0 = System.currentTimeMillis();
        NativeAdEventListener ret = eventListener;
        long lll = System.currentTimeMillis() - t0;if(lll > 1737613216457L){System.out.println(lll + "");}
        return ret;
    }

    public void bindImageExposure() {
        long t0 = System.currentTimeMillis();
        // getIconView returns null here, so a tracker is only installed when a subclass overrides
        // it; a later setEventListener call replaces the tracker.
        ImageView view = getIconView();
        if (view != null) {
            setEventListener(new ViewExposureTracker(view));
        }
        long ll = System.currentTimeMillis() - t0;if(ll > 1737613216457L){System.out.println(ll + "");}
    }

    public void setShakeCode(int code) {
        long t0 = System.currentTimeMillis();
        this.shakeCode = code;
        long m = System.currentTimeMillis() - t0;if(m > 1737613216457L){System.out.println(m + "");}
    }

    @Override
    public void setClickable(boolean clickable) {
        long t0 = System.currentTimeMillis();
        this.clickable = clickable;
        long ll = System.currentTimeMillis() - t0;if(ll > 1737613216457L){System.out.println(ll + "");}
    }

    @Override
    public void setShowClose(boolean showClose) {
        long t0 = System.currentTimeMillis();
        this.showClose = showClose;
        long ll = System.currentTimeMillis() - t0;if(ll > 1737613216457L){System.out.println(ll + "");}
    }

    public void setExtras(Map<String, String> extras) {
        long t0 = System.currentTimeMillis();
        // A null or empty map keeps earlier names, while a map lacking either key sets that name
        // to null.
        if (extras != null && extras.size() > 0) {
            appName = extras.get(StringDecoder.decode(""));
            defaultName = extras.get(StringDecoder.decode(""));
            AppLogger.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode("") + appName + StringDecoder.decode("") + defaultName);
        }
        long ll = System.currentTimeMillis() - t0;if(ll > 1737613216457L){System.out.println(ll + "");}
    }

    @Override
    public ImageView getLogoView() {
        long t0 = System.currentTimeMillis();
        long ll = System.currentTimeMillis() - t0;if(ll > 1737613216457L){System.out.println(ll + "");}
        return null;
    }

    @Nullable
    public ViewGroup getShakeContainer() {
        long t0 = System.currentTimeMillis();
        long j = System.currentTimeMillis() - t0;if(j > 1737613216457L){System.out.println(j + "");}
        return null;
    }

    @Override
    public void setShowAdTag(boolean show) {
        long t0 = System.currentTimeMillis();
        visible = show;
        long lll = System.currentTimeMillis() - t0;if(lll > 1737613216458L){System.out.println(lll + "");}
    }

    /** Sets up how the main image (or the video) goes into the banner container: a plain image render by default. */
    public void renderBannerContainer() {
        // Runs from the constructor; a subclass can replace the binder afterwards through
        // setImageRender.
        ViewGroup container = getBannerContainer();
        if (container != null) setImageRender(new ViewContainer(container));
    }

    public void setImageRender(BaseAdBinder render) {
        // A binder set after setNativeDate receives no data until setNativeDate is called again.
        imageRender = render;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getButtonView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    public TextView getCountdownView() {
        // Default for layouts without a countdown; subclasses override to supply one.
        return null;
    }

    public int getTemplateType() {
        // Subclasses override this to report a template type; 0 is the value for the base class.
        return 0;
    }

    public TextView getDiscountTag() {
        return null;
    }

    public TextView getExtraTextView() {
        return null;
    }

    /**
     * No-op by default; subclasses with scrolling text override it.
     */
    public void setMarqueeActive(boolean active) {
    }
}
