/*
 * Wraps the com.qq.e SDK's template-rendered feed ad in the BaseAdWrapper lifecycle. clearState
 * does the loading: it builds a listener and a NativeExpressAD sized to the container width in dp,
 * then requests one ad. When the ad loads, onADLoaded stores the first view in adView, reports its
 * eCPM, saves its extras and marks the load as succeeded. adView is the shared state. requestAd
 * and handleResult send win or loss bidding notifications on it, and showAd renders it into a
 * centered FrameLayout inside the container. requestAd, handleResult and showAd all do nothing
 * while adView is null, so they depend on a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 广点通模版渲染信息流广告的对接实现。
 */
public class NativeExpressFeedAd extends BaseAdWrapper {
    //模版渲染信息流广告内容View，需要呈现到APP容器View上。
    private NativeExpressADView adView;

    public NativeExpressFeedAd(Context context,
                               AdRequest2 adRequest,
                               PositionConfigBean.PositionConfigItem config,
                               AdListener3 callback,
                               AdContainer container,
                               String logTag) {
        super(context, adRequest, config, callback, container, logTag);
    }

    @Override
    public boolean isAvailable() {
        // Reports availability unconditionally, whether or not adView has loaded.
        return true;
    }

    @Override
    public void requestAd() {
        // The loaded view is used through the SDK's bidding interface to report a win at the
        // inherited finalPrice.
        IBidding bidding = adView;
        if (bidding != null) {
            bidding.sendWinNotification(finalPrice);
        }
    }

    @Override
    public void handleResult(String result, int reason) {
        if (adView != null) {
            AppLogger.logDebug(tag, StringDecoder.decode("") + getAdSource().getSourceName()
                    + StringDecoder.decode("") + getAdId()
                    + StringDecoder.decode("") + result
                    + StringDecoder.decode("") + reason);
            // Passes result and reason straight to the SDK's loss notification, with the middle
            // argument fixed at 1.
            adView.sendLossNotification(reason, 1, result);
        }
    }

    public JSONObject buildJsonInfo() throws Throwable {
        // parseResponse converts the loaded view into the JSON that getAdInfo hands back.
        JSONObject json = parseResponse(adView);
        return json;
    }

    @Override
    public void showAd(Activity activity) {
        // A view that already has a parent is already on screen, and adding it again would make
        // Android's addView throw.
        if (adView == null || adView.getParent() != null) {
            return;
        }
        if (container != null) {
            ViewGroup hostGroup = container.getContainerView();
            if (hostGroup != null) {
                // The ad view is rendered before it is attached, and showing does not wait for
                // onRenderSuccess.
                adView.render();
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
                );
                // The wrapper frame fills the host's width and wraps its height, and the ad view
                // is centered inside it at its own size.
                FrameLayout frameLayout = new FrameLayout(activity);
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
                hostGroup.addView(frameLayout, params);
                //添加广点通信息流广告View
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                );
                adParams.gravity = Gravity.CENTER;
                frameLayout.addView(adView, adParams);
                // When the wrapper frame is removed, destroyAdView releases the SDK view.
                RemoveViewHelper.attachRemoveListener(frameLayout, adView, () -> destroyAdView());
            }
        }
    }

    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /*******************************************************具体子类实现函数********************************************************/
    @Override
    public Object getAdInfo() throws Throwable {
        return buildJsonInfo();
    }

    /*******************************************************具体子类注册函数********************************************************/
    @Override
    public void clearState() {
        // Translates SDK callbacks into the base class's load results and the listener's show,
        // click and close events.
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
                // On no fill, it reports a bid result with fixed arguments, cancels, then fails
                // the load with the error code and message joined.
                sendBidResult("", 0, 3);
                cancel();
                String errorInfo = adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg();
                onLoadFailed(errorInfo);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
                //需要格式化为接口统一数据，并通知聚合模块，返回处理结果
                if (list == null || list.isEmpty()) {
                    // A null or empty list only cancels, and unlike onNoAD it never calls
                    // onLoadFailed.
                    cancel();
                    return;
                }
                // Only the first view is kept, since loadAD requests a single ad.
                adView = list.get(0);
                AdData data = adView.getBoundData();
                if (data != null) {
                    // The price is reported only when the view carries bound data.
                    reportPrice(data.getECPM(), data.getECPMLevel());
                }
                saveExtras(adView.getExtraInfo());
                // loadSucceeded is set even when no listener is attached, and onLoadSuccess runs
                // only if one is.
                loadSucceeded = true;
                if (getListener() != null) {
                    onLoadSuccess();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
                // Exposure, click and close are forwarded only when a listener is set.
                if (getListener() != null) {
                    getListener().onAdShown();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
                if (getListener() != null) {
                    getListener().onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
                if (getListener() != null) {
                    getListener().onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
                AppLogger.logInfo(tag, StringDecoder.decode(""));
            }
        };

        //设置一下返回数据相关的配置信息
        ContextWrapper activity = getActivity();
        // Without an activity, it falls back to the constructor's context, which must be a
        // ContextWrapper or the cast throws.
        ContextWrapper context = activity != null ? activity : (ContextWrapper) this.context;
        // The default of 320 dp is used when the container is missing or not yet laid out, because
        // its width is then 0.
        int width = 320;
        //这里是dp单位
        if (container != null && container.getContainerView() != null) {
            ViewGroup hostGroup = container.getContainerView();
            // For example, a 1080 px host with 30 px padding on each side gives 1020 px, which at
            // density 3 is 340 dp.
            int viewWidth = hostGroup.getWidth() - hostGroup.getPaddingLeft() - hostGroup.getPaddingRight();
            if (viewWidth > 0) {
                width = SizeUtils.px2dp(viewWidth);
            }
        }
        NativeExpressAD ad = null;
        // requestId is passed to the SDK only when it is non-empty.
        if (TextUtils.isEmpty(requestId)) {
            ad = new NativeExpressAD(context, new ADSize(width, ADSize.AUTO_HEIGHT), getAdId(), listener);
        } else {
            ad = new NativeExpressAD(context, new ADSize(width, ADSize.AUTO_HEIGHT), getAdId(), listener, requestId);
        }
        // Videos autoplay muted under policy value 0.
        ad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        // Requests exactly one ad, which matches onADLoaded's use of the first list item.
        ad.loadAD(1);//加载广告
    }
}
