/*
 * Adapts a Baidu NativeResponse to the AdData2 contract, so shared ad code can read the title,
 * description, brand, icon, images and logo through one interface. Most getters read straight from
 * the wrapped response, while getImageUrls builds its list on first use and caches it.
 * registerClickViews hands the views to the SDK and turns its exposure and click callbacks into
 * notifyAdExposed and notifyAdClick on the base class. bindView reaches registerClickViews only
 * when a reflective lookup on AdData2 fails.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends AdData2<NativeResponse> {


    /**
     * Getters other than registerClickViews use the inherited response field with no null check.
     */
    public BaiduNativeAd(NativeResponse baiduNativeResponse, AdListener3 listener) {
        super(baiduNativeResponse, listener);
    }

    /**
     * Returns the inherited response as Object; the anonymous listener in registerClickViews calls
     * it and casts the result back to NativeResponse so it can call recordImpression.
     */
    public static Object getNativeResponse(BaiduNativeAd baiduNativeAd) {
        long currentTimeMillis = System.currentTimeMillis();
        Object obj = baiduNativeAd.response;
        long j = System.currentTimeMillis() - currentTimeMillis;
        if (j > 1737613221965L) {
            System.out.println(j + "");
        }
        return obj;
    }

    @Override
    public List<String> getImageUrls() {
        long currentTimeMillis = System.currentTimeMillis();
        // The list is built once and then reused. If both the single URL and the multi-picture
        // list are empty, an empty list is cached and later calls never read the response again.
        if (imageUrls == null) {
            ArrayList arrayList = new ArrayList();
            this.imageUrls = arrayList;
            // A non-empty single image URL wins and the multi-picture list is ignored; for
            // example, an image URL plus three multi-picture URLs gives a list of size one.
            if (TextUtils.isEmpty(response.getImageUrl())) {
                // A null or empty multi-picture list leaves the cached list empty, not null.
                if ((response).getMultiPicUrls() != null && (response).getMultiPicUrls().size() > 0) {
                    imageUrls.addAll((response).getMultiPicUrls());
                }
            } else {
                this.imageUrls.add(((NativeResponse) this.response).getImageUrl());
            }
        }
        List<String> list = this.imageUrls;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return list;
    }

    @Override
    public String getIconUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        String iconUrl = (response).getIconUrl();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return iconUrl;
    }

    @Override
    public String getTitle() {
        long currentTimeMillis = System.currentTimeMillis();
        String title = (response).getTitle();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return title;
    }

    @Override
    public String getSourceName() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns a fixed decoded string and never reads the response.
        String text = StringDecoder.decode("");
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return text;
    }

    @Override
    public String getLogoUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        String baiduLogoUrl = (response).getBaiduLogoUrl();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return baiduLogoUrl;
    }

    @Override
    public int getLogoResId() {
        long currentTimeMillis = System.currentTimeMillis();
        // The logo comes from a bundled mipmap resource and does not depend on getLogoUrl.
        int ygsdk_baidu_ad_logo = R.mipmap.ygsdk_baidu_ad_logo;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return ygsdk_baidu_ad_logo;
    }

    @Override
    public boolean isDownloadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // True only when the SDK action type equals 2; getButtonText relies on this to choose
        // between its two labels.
        boolean z = (response).getAdActionType() == 2;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return z;
    }

    @Override
    public View getMediaView() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
        // No media view is offered, so callers must handle a null return.
        return null;
    }

    @Override
    public void onPause() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void bindView(@NonNull ViewGroup viewGroup, @NonNull View brandNameView) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean success;
        try {
            // getDeclaredMethod searches only methods declared on AdData2 itself, not inherited
            // ones, for the decoded name with parameters ViewGroup and List. When the method is
            // found, bindView does nothing more.
            AdData2.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            success = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            success = false;
        }
        // When the lookup threw NoSuchMethodException, this fallback logs a warning and registers
        // the brand name view as the only clickable view.
        if (!success) {
            AppLogger.logWarn(null, StringDecoder.decode(""));
            ArrayList arrayList = new ArrayList();
            arrayList.add(brandNameView);
            registerClickViews(viewGroup, arrayList);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public String getDescription() {
        long currentTimeMillis = System.currentTimeMillis();
        String desc = ((NativeResponse) response).getDesc();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return desc;
    }

    @Override
    public String getBrandName() {
        long currentTimeMillis = System.currentTimeMillis();
        String brandName = ((NativeResponse) response).getBrandName();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return brandName;
    }

    @Override
    public String getButtonText() {
        long currentTimeMillis = System.currentTimeMillis();
        // The label is resolved through the application resources from AppConfig, so the
        // application must be set before this call. isDownloadAd selects the download label,
        // otherwise the detail label is used.
        String string = AppConfig.getApplication().getResources().getString(isDownloadAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return string;
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup viewGroup, @NonNull List<View> views) {
        // This container is passed to the SDK and reused by recordImpression on exposure. It can
        // be null when no view group is found.
        View containerView;
        long currentTimeMillis = System.currentTimeMillis();
        // Nothing is registered when there is no response or no view. No listener is attached in
        // that case, so no exposure or click is ever reported.
        if (response == null || views == null || views.size() <= 0) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1737613221965L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return;
        }
        // With no container given, the first view supplies one: the view itself if it is a
        // ViewGroup, else its parent, else null. containerView is assigned exactly once on each
        // branch, so the listener below can capture it.
        if (viewGroup == null) {
            View view = views.get(0);
            if (view instanceof ViewGroup) {
                viewGroup = (ViewGroup) view;
            } else if (view.getParent() != null) {
                viewGroup = (ViewGroup) view.getParent();
            } else {
                viewGroup = null;
            }
            containerView = viewGroup;
        } else {
            containerView = viewGroup;
        }
        ((NativeResponse) response).registerViewForInteraction(containerView, views, views, new NativeResponse.AdInteractionListener() {

            // The SDK receives the same views list for both of its view-list parameters. On
            // exposure this callback logs a warning, records the impression against containerView,
            // and only then notifies the base class.
            @Override
            public void onADExposed() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.logWarn(null, StringDecoder.decode(""));
                ((NativeResponse) BaiduNativeAd.getNativeResponse(BaiduNativeAd.this)).recordImpression(containerView);
                notifyAdExposed();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1737613221965L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            // Status changes, exposure failures and union clicks are ignored, so a failed exposure
            // reports nothing to the base class.
            @Override
            public void onADStatusChanged() {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1737613221965L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onADExposureFailed(int reason) {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1737613221965L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onAdUnionClick() {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1737613221965L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onAdClick() {
                // Only this callback forwards a click to the base class; onAdUnionClick does not.
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.logWarn(null, StringDecoder.decode(""));
                BaiduNativeAd.this.notifyAdClick();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1737613221965L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613221965L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
