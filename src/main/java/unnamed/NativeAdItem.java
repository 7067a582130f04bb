/*
 * Adapts a KsNativeAd to the AdData2 model. The text, image and icon getters read straight from
 * the wrapped response. registerClickViews attaches views to the SDK, and the SDK's click and show
 * callbacks are forwarded to the base class as click and exposure notifications. bindView decides
 * at run time, by reflection on AdData2, whether it must register the click view itself. Each
 * method times itself and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.talratra.guang.adsource.kuaishousource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手自渲染原生广告的实现类
 *
 */
public class NativeAdItem extends AdData2<KsNativeAd> {

    /**
     * 创建实现类
     * @param ad 已经拉取的广告对象
     */
    public NativeAdItem(KsNativeAd ad, AdListener3 listener) {
        super(ad, listener);
    }

    @Override
    public List<String> getImageUrls() {
        long start = System.currentTimeMillis();
        // The list is built on the first call and cached. If the SDK returns no image list, an
        // empty list is cached, and later calls return it without asking the SDK again. Example:
        // two KsImage entries give a two-element list of their URLs in the same order.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<KsImage> itemList = response.getImageList();
            if (itemList != null) {
                for (KsImage image: itemList) {
                    imageUrls.add(image.getImageUrl());
                }
            }
        }
        List<String> returnVal = imageUrls;
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
        return returnVal;
    }

    @Override
    public String getTitle() {
        long start = System.currentTimeMillis();
        // The title is the advertised app's name. The ad description is returned separately by
        // getDescription.
        String returnVal = response.getAppName();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
        return returnVal;
    }

    @Override
    public String getSourceName() {
        long start = System.currentTimeMillis();
        String returnVal = StringDecoder.decode("");
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
        return returnVal;
    }

    @Override
    public int getLogoResId() {
        long start = System.currentTimeMillis();
        // Logo drawable bundled with this ad source module.
        int returnVal = R.drawable.ygsdk_kuaishou_ad_tag;
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
        return returnVal;
    }

    @Override
    public boolean isDownloadAd() {
        long start = System.currentTimeMillis();
        // Only interaction type 1 counts as a download ad; any other value returns false.
        boolean returnVal = response.getInteractionType() == 1;
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
        return returnVal;
    }

    @Override
    public View getMediaView() {
        long start = System.currentTimeMillis();
        // Each call builds a new config with sound turned off and asks the SDK for the video view,
        // passing the application rather than an activity context.
        KSAdVideoPlayConfigImpl config = new KSAdVideoPlayConfigImpl();
        config.setVideoSoundEnable(false);
        View returnVal = response.getVideoView(AppConfig.getApplication(), config);
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
        return returnVal;
    }

    @Override
    public String getIconUrl() {
        long start = System.currentTimeMillis();
        String returnVal = response.getAppIconUrl();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
        return returnVal;
    }

    /**
     * 获取当前的原生广告
     */
    public KsNativeAd getNativeAd() {
        long start = System.currentTimeMillis();
        // The same object held in response, which gives access to SDK calls that AdData2 does not
        // expose.
        KsNativeAd returnVal = response;
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
        return returnVal;
    }

    @Override
    public void onDestroy() {
        long start = System.currentTimeMillis();
        // No SDK resources are released here; only the timing runs.
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
    }

    @Override
    public void bindView(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        long start = System.currentTimeMillis();
        // getDeclaredMethod only sees methods declared directly in AdData2, so a method that
        // AdData2 inherits from a superclass counts as missing. The lookup runs on every bindView
        // call.
        boolean hasNewMethod = true;
        try {
            AdData2.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            hasNewMethod = false;
        }
        // 基类没有对应方法时，在这里直接绑定点击视图
        if (!hasNewMethod) {
            AppLogger.logWarn(null,StringDecoder.decode(""));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            registerClickViews(adContainer, clickViews);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
    }

    @Override
    public String getDescription() {
        long start = System.currentTimeMillis();
        String returnVal = response.getAdDescription();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
        return returnVal;
    }

    @Override
    public String getBrandName() {
        long start = System.currentTimeMillis();
        String returnVal = response.getAdSource();
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
        return returnVal;
    }

    @Override
    public String getButtonText() {
        long start = System.currentTimeMillis();
        String returnVal = response.getActionDescription();
        // TextUtils.isEmpty treats both null and an empty label as missing, and either one is
        // replaced by a decoded default.
        returnVal = TextUtils.isEmpty(returnVal) ? StringDecoder.decode("") : returnVal;
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
        return returnVal;
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        long start = System.currentTimeMillis();
        // Nothing is registered when there is no ad, or when the view list is null or empty.
        if (response != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup finalAdContainer = adContainer;
            // With no container given, one is derived from the first click view: the view itself
            // if it is a ViewGroup, otherwise its parent, otherwise null. The result is passed on
            // to the SDK.
            if (adContainer == null) {
                View view = clickViews.get(0);
                if (view instanceof ViewGroup) {
                    finalAdContainer = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    finalAdContainer = (ViewGroup) view.getParent();
                } else {
                    finalAdContainer = null;
                }
            }
            // This class reports clicks and exposure only through this listener, by way of
            // notifyAdClick and notifyAdExposed, so a view that is never registered produces
            // neither notification.
            response.registerViewForInteraction(
                    finalAdContainer,
                    clickViews,
                    new KsNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(  // 广告被点击后回调此方法
                                                  View view, KsNativeAd ad) {
                            long start = System.currentTimeMillis();
                            notifyAdClick();
                            long end = System.currentTimeMillis();
                            if (end - start > 1737613216873L){
                                System.out.println("" + (end - start));
                            }
                        }

                        @Override
                        public void onAdShow(KsNativeAd ad) {
                            long start = System.currentTimeMillis();
                            notifyAdExposed();
                            long end = System.currentTimeMillis();
                            if (end - start > 1737613216873L){
                                System.out.println("" + (end - start));
                            }
                        }

                        // 下载类广告，内部处理 dialog 消息通知 用户处理
                        @Override
                        public boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
                            long start = System.currentTimeMillis();
                            //返回false，有页面响应用户点击"继续下载"or"取消"后的操作，媒体需要自定义实现
                            //返回true，SDK内部默认处理用户点击“继续下载”or"取消"后的点击操作
                            long end = System.currentTimeMillis();
                            if (end - start > 1737613216873L){
                                System.out.println("" + (end - start));
                            }
                            return false;
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            long start = System.currentTimeMillis();
                            long end = System.currentTimeMillis();
                            if (end - start > 1737613216873L){
                                System.out.println("" + (end - start));
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            long start = System.currentTimeMillis();
                            long end = System.currentTimeMillis();
                            if (end - start > 1737613216873L){
                                System.out.println("" + (end - start));
                            }
                        }
                    });
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737613216874L){
            System.out.println("" + (end - start));
        }
    }
}
