/*
 * Adapts a NativeResponse from the ad SDK to the AdData2 model. The text, icon, logo and image
 * getters read from the wrapped response, and getMediaView builds a video view on demand.
 * registerClickViews hands click targets to the SDK and forwards its click and exposure callbacks
 * to the base class through notifyAdClick and notifyAdExposed. The context given to the
 * constructor is kept only for creating the video view. Image URLs and the video view are built
 * once and cached on the instance. bindView may route to registerClickViews with a single click
 * view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：百度信息流广告
 */
public class BaiduNativeFeedAd2 extends AdData2<NativeResponse> {

    /**
     * Used only to construct XNativeView; while it is null, getMediaView returns null for video
     * ads.
     */
    private Context mContext;
    /**
     * Created lazily by getMediaView and then reused, so repeated calls return the same rendered
     * view rather than a new one.
     */
    public XNativeView xNativeView;

    public BaiduNativeFeedAd2(Context context, NativeResponse response, AdListener3 listener) {
        super(response, listener);
        // The response and listener are kept by AdData2; only the context is stored in this class.
        setContext(context);
    }

    /**
     * Static accessor that the anonymous interaction listener below uses to reach the response
     * held by AdData2; the caller casts the Object back to NativeResponse.
     */
    public static Object responseOf(BaiduNativeFeedAd2 ad) {
        long __methodStartMillis = System.currentTimeMillis();
        Object __methodResult = ad.response;
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    @Override
    public List<String> getImageUrls() {
        long __methodStartMillis = System.currentTimeMillis();
        // Built on the first call and cached in the inherited imageUrls field. Later calls return
        // the same list, even if it came out empty.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            // A single image URL wins over the multi-picture list. Image "a" with pictures [b, c]
            // gives [a], an empty image URL with pictures [b, c] gives [b, c], and with neither
            // the list stays empty.
            if (!TextUtils.isEmpty(response.getImageUrl())) {
                imageUrls.add(response.getImageUrl());
            } else if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 0) {
                imageUrls.addAll(response.getMultiPicUrls());
            }
        }
        List<String> __methodResult = imageUrls;
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    @Override
    public String getIconUrl() {
        long __methodStartMillis = System.currentTimeMillis();
        String __methodResult = response.getIconUrl();
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    @Override
    public String getTitle() {
        long __methodStartMillis = System.currentTimeMillis();
        String __methodResult = response.getTitle();
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    @Override
    public String getSourceName() {
        long __methodStartMillis = System.currentTimeMillis();
        // A fixed label, computed again on each call.
        String __methodResult = StringDecoder.decode("");
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    @Override
    public String getLogoUrl() {
        long __methodStartMillis = System.currentTimeMillis();
        // Logs the logo URL and then returns it, so the SDK getter is called twice.
        AppLogger.logInfo(null, StringDecoder.decode("") + response.getBaiduLogoUrl());
        String __methodResult = response.getBaiduLogoUrl();
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    @Override
    public int getLogoResId() {
        long __methodStartMillis = System.currentTimeMillis();
        // A bundled drawable, returned whatever getLogoUrl yields.
        int __methodResult = R.mipmap.ygsdk_baidu_ad_logo;
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    @Override
    public boolean isDownloadAd() {
        long __methodStartMillis = System.currentTimeMillis();
        // Action type 2 marks a download ad. Any other value counts as not a download, which also
        // selects the detail button text in getButtonText.
        boolean __methodResult = response.getAdActionType() == 2;
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    @Override
    public View getMediaView() {
        long __methodStartMillis = System.currentTimeMillis();
        // A video view is built only when the response has a non-empty video URL and a positive
        // duration; anything else falls through to the log and null at the end.
        if (!TextUtils.isEmpty(response.getVideoUrl()) && response.getDuration() > 0) {
            if (mContext == null) {
                AppLogger.logWarn(null, StringDecoder.decode(""));
                {
                    long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
                    if (__methodElapsedMillis > 1737613221964L) {
                        System.out.println(__methodElapsedMillis + "");
                    }
                    return null;
                }
            }
            // The progress bar setup and render run only on first creation; later calls skip them
            // and return the cached view.
            if (xNativeView == null) {
                xNativeView = new XNativeView(mContext);
                xNativeView.setShowProgress(true);
                xNativeView.setProgressBarColor(Color.GRAY);
                xNativeView.setProgressBackgroundColor(Color.BLACK);
                xNativeView.setProgressHeightInDp(1);
                xNativeView.setNativeItem(response);
                xNativeView.render();
            }
            View __methodResult = xNativeView;
            {
                long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
                if (__methodElapsedMillis > 1737613221964L) {
                    System.out.println(__methodElapsedMillis + "");
                }
                return __methodResult;
            }
        }
        AppLogger.logInfo(null, StringDecoder.decode(""));
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return null;
        }
    }

    @Override
    public void onShow() {
        // Nothing happens on show; exposure is reported from the SDK's onADExposed callback set up
        // in registerClickViews.
        long __methodStartMillis = System.currentTimeMillis();
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return;
        }
    }

    @Override
    public void bindView(@NonNull ViewGroup container, @NonNull View clickView) {
        long __methodStartMillis = System.currentTimeMillis();
        boolean registerViews = false;
        try {
            // Looks for a method taking a ViewGroup and a List that is declared directly on
            // AdData2, since getDeclaredMethod does not see inherited methods. The lookup never
            // yields null, so a hit gives true and a miss lands in the catch.
            registerViews = AdData2.class.getDeclaredMethod(StringDecoder.decode(""),
                    ViewGroup.class, List.class) != null;
        } catch (NoSuchMethodException e) {
            registerViews = false;
            e.printStackTrace();
        }
        // Only when that lookup fails does this method register clicks itself, wrapping the one
        // click view in a list. When the lookup succeeds, bindView registers nothing here.
        if (!registerViews) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            registerClickViews(container, clickViews);
        }
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return;
        }
    }

    public void setContext(Context context) {
        long __methodStartMillis = System.currentTimeMillis();
        // Replaces the context for later getMediaView calls; a video view already cached keeps the
        // context it was built with.
        mContext = context;
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return;
        }
    }

    @Override
    public String getDescription() {
        long __methodStartMillis = System.currentTimeMillis();
        String __methodResult = response.getDesc();
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    @Override
    public String getBrandName() {
        long __methodStartMillis = System.currentTimeMillis();
        String __methodResult = response.getBrandName();
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    @Override
    public String getButtonText() {
        long __methodStartMillis = System.currentTimeMillis();
        // The text comes from the application's resources via AppConfig rather than mContext, so
        // it works even when no context was passed in.
        int resId = isDownloadAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String __methodResult = AppConfig.getApplication()
                .getResources().getString(resId);
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return __methodResult;
        }
    }

    /**
     * 注册多个点击区域
     *
     * @param container  广告容器
     * @param clickViews 需要点击的view
     */
    @Override
    public void registerClickViews(@NonNull final ViewGroup container, @NonNull final List<View> clickViews) {
        long __methodStartMillis = System.currentTimeMillis();
        // With no response, or with a null or empty list, nothing is registered and none of the
        // callbacks below will fire.
        if (response != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup viewGroup = container;
            // Without a container, the first click view decides the root: it is used itself if it
            // is a ViewGroup, otherwise its parent is cast to ViewGroup, and with no parent the
            // root is null.
            if (container == null) {
                View clickView = clickViews.get(0);
                //第一个
                if (clickView instanceof ViewGroup) {
                    viewGroup = (ViewGroup) clickView;
                } else if (clickView.getParent() != null) {
                    viewGroup = (ViewGroup) clickView.getParent();
                } else {
                    viewGroup = null;
                }
            }
            // The anonymous listener cannot capture viewGroup, because it is reassigned above, so
            // it is copied into this effectively final local; this is the view passed to
            // recordImpression.
            View clickView = viewGroup;
            // The same list is passed for both list parameters of registerViewForInteraction.
            response.registerViewForInteraction(
                    viewGroup,
                    clickViews,
                    clickViews,
                    new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onAdClick() {
                            long __methodStartMillis = System.currentTimeMillis();
                            AppLogger.logWarn(null, StringDecoder.decode(""));
                            // Forwards the click to the base class after logging it.
                            notifyAdClick();
                            {
                                long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
                                if (__methodElapsedMillis > 1737613221964L) {
                                    System.out.println(__methodElapsedMillis + "");
                                }
                                return;
                            }
                        }

                        @Override
                        public void onADExposed() {
                            long __methodStartMillis = System.currentTimeMillis();
                            AppLogger.logWarn(null, StringDecoder.decode(""));
                            ((NativeResponse) responseOf(BaiduNativeFeedAd2.this)).recordImpression(clickView);
                            notifyAdExposed();
                            {
                                long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
                                if (__methodElapsedMillis > 1737613221964L) {
                                    System.out.println(__methodElapsedMillis + "");
                                }
                                return;
                            }
                        }

                        @Override
                        public void onADExposureFailed(int i) {
                            long __methodStartMillis = System.currentTimeMillis();
                            {
                                long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
                                if (__methodElapsedMillis > 1737613221964L) {
                                    System.out.println(__methodElapsedMillis + "");
                                }
                                return;
                            }
                        }

                        @Override
                        public void onAdUnionClick() {
                            long __methodStartMillis = System.currentTimeMillis();
                            AppLogger.logWarn(null, StringDecoder.decode(""));
                            {
                                long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
                                if (__methodElapsedMillis > 1737613221964L) {
                                    System.out.println(__methodElapsedMillis + "");
                                }
                                return;
                            }
                        }

                        @Override
                        public void onADStatusChanged() {
                            long __methodStartMillis = System.currentTimeMillis();
                            AppLogger.logWarn(null, StringDecoder.decode(""));
                            {
                                long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
                                if (__methodElapsedMillis > 1737613221964L) {
                                    System.out.println(__methodElapsedMillis + "");
                                }
                                return;
                            }
                        }
                    });
        }
        {
            long __methodElapsedMillis = System.currentTimeMillis() - __methodStartMillis;
            if (__methodElapsedMillis > 1737613221964L) {
                System.out.println(__methodElapsedMillis + "");
            }
            return;
        }
    }

}
