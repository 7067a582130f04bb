package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController {
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_32 = 32;
    private static final int FLAG_128 = 128;
    private static final int BUFFER_SIZE = 2048;
    private static final int FLAG_2 = 2;
    private static final int FLAG_1 = 1;
    private static final int FLAG_1024 = 1024;

    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");

    private final AtomicBoolean requesting = new AtomicBoolean();
    private final AdPositionManager2 adBeanHandler;
    private boolean destroyed3 = false;
    private List<AdListener3> listeners = new CopyOnWriteArrayList<>();
    private boolean busy;
    public String placementId;
    private String adPosId;
    private Context context;
    private AdCallback adCallback;
    private AdLoader currentLoader2 = null;
    private int retryCount;
    private AdRequest adRequest;
    private AdContainer adConfig;
    private AdReport adRequestConfig;
    private AdWaterfall2 chainHead;
    private long expireTime2;
    private long lastLoadTime;
    private AdLoader currentLoader;
    private long loadStartTime;
    private AdEventListener callback;
    private StringBuilder logBuilder;
    public volatile boolean active;

    public void requestAd(final AdListener3 j) {
        long startTime = System.currentTimeMillis();
        // 包装回调
        adCallback = new AdCallback(j, listeners) {
            private void fillFromCurrentLoader() {
                long startTime = System.currentTimeMillis();
                AdPositionManager2 p = getPositionManager(AdLoadController.this);
                p.fillFromLoader(AdLoadController.this, acquireLoader());
                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216295L) {
                    System.out.println(timeDiff + "");
                }
            }

            @Override
            public void onAdClosed() {
                long startTime = System.currentTimeMillis();
                setClosed(AdLoadController.this, true);
                super.onAdClosed();
                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216295L) {
                    System.out.println(timeDiff + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long startTime = System.currentTimeMillis();
                AdLoader loader = acquireLoader();

                AdLoadNotifier.notifyLoaded(AdLoadController.this, loader);


                AppLogger.logDebug(getLogPrefix(AdLoadController.this), AdLoadController.this + StringDecoder.decode("") + (loader != null ? loader.垜曓嚫嚫嚫() : -1));
                if (isLoaderRejected(null, loader)) {
                    onAdFailed(StringDecoder.decode(""));
                    long timeDiff = System.currentTimeMillis() - startTime;
                    if (timeDiff > 1737613216295L) {
                        System.out.println(timeDiff + "");
                    }
                    return;
                }
                if (hasFlagOne()) {
                    AdLogHelper.logLoader(getAdPosId(AdLoadController.this), acquireLoader());
                }
                resetState(AdLoadController.this);
                // 回调加载成功
                super.onAdLoaded();
                // 请求中且广告仍可用时，把加载器放入缓存池
                if (isRequesting()) {
                    if (loader != null && !loader.渆垜垜嚫曓渆渆曓()
                            && !loader.嚫嚫垜曓垜渆垜嚫垜曓()
                            && loader.嚫嚫嚫渆曓垜渆嚫垜() != 0) {
                        if (isLoadingBlocked()) {
                            AdLoaderPool.getPrimaryPool().prependLoader(placementId, loader);
                        } else {
                            AdLoaderPool.getFallbackPool().enqueueLoader(placementId, loader);
                        }
                    }
                }

                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216295L) {
                    System.out.println(timeDiff + "");
                }
            }

            @Override
            public void onAdRequested() {
                long startTime = System.currentTimeMillis();
                AdLogHelper.logText(getAdPosId(AdLoadController.this));
                TaskExecutor.execute(this::fillFromCurrentLoader);
                super.onAdRequested();
                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216295L) {
                    System.out.println(timeDiff + "");
                }
            }

            @Override
            public void onAdFailed(String reason) {
                long startTime = System.currentTimeMillis();
                AppLogger.logDebug(getLogPrefix(AdLoadController.this), AdLoadController.this + StringDecoder.decode(""));
                // 记录上报事件
                if (hasFlagOne()) {
                    AdLogHelper.logPositionEvent(getAdPosId(AdLoadController.this), reason);
                }
                resetState(AdLoadController.this);

                if (StringDecoder.decode("").equals(reason)) {
                    AdLoadController.this.active = true;
                }

                super.onAdFailed(reason);

                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216295L) {
                    System.out.println(timeDiff + "");
                }
            }

            @Override
            public void onAdError(ValueHolder fa) {
                long startTime = System.currentTimeMillis();
                // 记录错误
                AdLogHelper.logError(getAdPosId(AdLoadController.this), fa);
                dispatchError(AdLoadController.this, fa);

                super.onAdError(fa);

                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216295L) {
                    System.out.println(timeDiff + "");
                }
            }
        };

        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
    }

    @Deprecated
    public void showDebugToast() {
        long startTime = System.currentTimeMillis();
        // 调试模式下弹出提示
        if (SdkFacade.isDebugMode()) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }

        AdPositionManager2 p = adBeanHandler;
        AdContainer v = adConfig;
        p.markError(v != null ? v.getToken() : null);

        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216301L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * 设置广告位是否可用
     *
     * @param placementId 广告位
     * @param b           true可用,false不可用
     */
    public void setLoaderFlag(String placementId, boolean b) {
        long startTime = System.currentTimeMillis();
        getPositionState(placementId).getConfig().setEnabled(b);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216300L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * 获取当前广告id
     */
    public String getSlotId() {
        long startTime = System.currentTimeMillis();
        String s = placementId;
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return s;
    }

    /**
     * 是否正在请求广告
     */
    public boolean isRequesting() {
        long startTime = System.currentTimeMillis();
        boolean b = this.requesting.get();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216301L) {
            System.out.println(timeDiff + "");
        }
        return b;
    }

    /**
     * 释放掉广告
     */
    public void releaseLoader() {
        long startTime = System.currentTimeMillis();
        detachLoader(acquireLoader());
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216301L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * 设置广告请求策略
     */
    public void setStrategy(AdReport strategy2) {
        long startTime = System.currentTimeMillis();
        resetLoadState();
        addFlag(FLAG_4);
        this.adRequestConfig = strategy2;
        loadAd();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216300L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * 获取广告位的值
     */
    public String getCachedValue(String s) {
        long startTime = System.currentTimeMillis();
        String s1 = getPositionState(s).getValue();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216300L) {
            System.out.println(timeDiff + "");
        }
        return s1;
    }

    public String appendLog(String s) {
        long startTime = System.currentTimeMillis();
        // 仅在调试模式下记录日志
        if (!SdkFacade.isDebugMode()) {
            String decode = StringDecoder.decode("");
            long timeDiff = System.currentTimeMillis() - startTime;
            if (timeDiff > 1737613216299L) {
                System.out.println(timeDiff + "");
            }
            return decode;
        }

        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }

        // 追加内容并换行
        logBuilder.append(s).append("\n");

        String logString = logBuilder.toString();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return logString;
    }

    /**
     * 创建广告加载器
     */
    public AdLoader createLoader(String adServer, String adId, int creativeTypeRequestedByClient) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = getLoaderRegistry().createLoader(adServer, adId, creativeTypeRequestedByClient);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216300L) {
            System.out.println(timeDiff + "");
        }
        return loader;
    }

    /**
     * 判断是否有广告正在加载中
     *
     * @return true：有
     */
    public boolean isLoading() {
        long startTime = System.currentTimeMillis();
        boolean b = this.busy;
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return b;
    }

    public boolean isLoadingBlocked() {
        long startTime = System.currentTimeMillis();
        boolean b = hasFlag(64);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return b;
    }

    /**
     * 判断是否所有的任务都完成了
     */
    public boolean isAllReady() {
        long startTime = System.currentTimeMillis();
        AdWaterfall2 y = chainHead;
        if (y == null) {
            long timeDiff = System.currentTimeMillis() - startTime;
            if (timeDiff > 1737613216301L) {
                System.out.println(timeDiff + "");
            }
            return true;
        }

        // 迭代判断每一条子链条是否加载完成
        while (y != null) {
            if (!y.isChainLoaded()) {
                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216301L) {
                    System.out.println(timeDiff + "");
                }
                return false;
            }
            y = y.getNext();
        }
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216301L) {
            System.out.println(timeDiff + "");
        }
        return true;
    }

    /**
     * 判断是否有一个广告任务已经准备完成
     */
    public boolean hasPendingLoader() {
        long startTime = System.currentTimeMillis();
        AdWaterfall2 y = this.chainHead;
        if (y != null) {
            if (y.canLoad()) {
                boolean b = !isLoaderRejected(null, acquireLoader());
                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216301L) {
                    System.out.println(timeDiff + "");
                }
                return b;
            } else {
                long timeDiff = System.currentTimeMillis() - startTime;
                if (timeDiff > 1737613216301L) {
                    System.out.println(timeDiff + "");
                }
                return false;
            }
        } else {
            long timeDiff = System.currentTimeMillis() - startTime;
            if (timeDiff > 1737613216301L) {
                System.out.println(timeDiff + "");
            }
            return false;
        }
    }

    public boolean isRetryable() {
        long startTime = System.currentTimeMillis();
        boolean b = hasFlag(FLAG_1024);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return b;
    }

    public String getStateName() {
        long startTime = System.currentTimeMillis();
        String s = String.valueOf(this.retryCount);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return s;
    }

    public void markFailed() {
        long startTime = System.currentTimeMillis();
        resetLoadState();
        addFlag(FLAG_2);
        loadAd();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * 获取广告内容，可能为null
     */
    public AdLoader getLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = this.currentLoader2;
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216301L) {
            System.out.println(timeDiff + "");
        }
        return loader;
    }

    public boolean isRequested() {
        long startTime = System.currentTimeMillis();
        boolean b = hasFlag(FLAG_4);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return b;
    }

    /**
     * 判断广告位是否有效
     */
    public boolean isCacheValid(String s) {
        long startTime = System.currentTimeMillis();
        boolean b = getPositionState(s).isValid();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216300L) {
            System.out.println(timeDiff + "");
        }
        return b;
    }

    public void showAd2(Activity activity, int position) {
        long startTime = System.currentTimeMillis();
        showAd(activity, position, null);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216300L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * 获取日志字符串
     */
    public String getLog() {
        long startTime = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String s = logBuilder.toString();
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return s;
    }

    public void addListener(AdListener3 j) {
        long startTime = System.currentTimeMillis();
        listeners.add(j);
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
    }

    public PopupListener getAdCallback() {
        long startTime = System.currentTimeMillis();
        AdCallback adCallback1 = adCallback;
        long timeDiff = System.currentTimeMillis() - startTime;
        if (timeDiff > 1737613216299L) {
            System.out.println(timeDiff + "");
        }
        return adCallback1;
    }

    public AdSource3 getLoaderDetail() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = acquireLoader();
        if (loader != null) {
            AdSource3 adSource3 = loader.嚫垜嚫垜渆渆垜嚫垜();
            long timeDiff = System.currentTimeMillis() - startTime;
            if (timeDiff > 1737613216301L) {
                System.out.println(timeDiff + "");
            }
            return adSource3;
        } else {
            long timeDiff = System.currentTimeMillis() - startTime;
            if (timeDiff > 1737613216301L) {
                System.out.println(timeDiff + "");
            }
            return null;
        }
    }

    public AdLoadController(Context context, @NonNull AdRequest adRequest, AdContainer adConfig) {
        this(context, adRequest, adConfig, null);
    }

}
