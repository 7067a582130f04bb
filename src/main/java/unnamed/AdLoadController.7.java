package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载控制器
 */
public class AdLoadController {
    private String adSessionId;
    private int adStyle;
    private boolean loadFinished;
    private AdRequestParams requestParams;
    private String virtualPositionId;
    private boolean destroyed;
    private LoaderChain loaderChain;
    private AdSourceConfig sourceConfig;
    private AdLoader currentLoader;
    private StringBuilder loadLog;
    private AdEventListener adListener;
    private AdLoaderPool loaderPool;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem;
    private final Handler mainHandler;
    private final String positionId;
    private ShowConfig showConfig;
    private String logTag;
    private final AdLoadContext loadContext;

    /**
     * 按加载来源把加载器放入对应的缓存池
     */
    public void cacheLoaders(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoaderPool pool = getLoaderPool();
        if (usesPrimaryPool()) {
            AdCachePool.getPrimaryPool().cache(s, pool);
        } else if (usesSecondaryPool()) {
            AdCachePool.getSecondaryPool().cache(s, pool);
        } else {
            AdCachePool.getDefaultPool().cache(s, pool);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void show(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        show(activity, -1, null);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public String getAdSessionId() {
        long currentTimeMillis = System.currentTimeMillis();
        String s = adSessionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216301L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * 有虚拟广告位时返回虚拟广告位, 否则返回原广告位
     */
    public String getEffectivePositionId() {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(virtualPositionId)) {
            String s = positionId;
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216299L) {
                System.out.println(l + "");
            }
            return s;
        }
        String s = virtualPositionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * 统计加载链长度, 链为空时按 1 计
     */
    public int getLoaderChainSize() {
        long currentTimeMillis = System.currentTimeMillis();
        LoaderChain chain = loaderChain;
        if (chain instanceof WrappedLoaderChain) {
            chain = ((WrappedLoaderChain) chain).getInnerChain();
        }
        int i = 0;
        if (chain == null) {
            i = 1;
        }
        while (chain != null) {
            chain = chain.getNext();
            i++;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return i;
    }

    public void markLoadStarted() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLog.log(logTag, this + LogMessages.of(""));
        resetState();
        addState(1);
        dispatchState();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
    }

    public String getPositionId() {
        long currentTimeMillis = System.currentTimeMillis();
        String s = positionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
        return s;
    }

    public void putLoader(String s, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        getLoaderPool().put(s, loader);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    /**
     * 把加载器的统计数据复制到广告位统计中
     */
    public void copyStatistics(String s, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        PositionStats stats = getPositionStats(s);
        AdStatistics source = loader.getStatistics();
        AdStatistics target = stats.getStatistics();
        if (target != null) {
            target.setSource(source.getSource());
            target.setAdId(source.getAdId());
            target.setEcpm(source.getEcpm());
            target.setPriority(source.getPriority());
            target.setAdType(source.getAdType());
            target.setSessionId(source.getSessionId());
            target.setRequestId(source.getRequestId());
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void markShowFailed() {
        long currentTimeMillis = System.currentTimeMillis();
        resetState();
        addState(256);
        addState(32);
        dispatchState();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
    }

    public boolean isExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = hasState(8);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return z;
    }

    public Double getBidLimitEcpm() {
        long currentTimeMillis = System.currentTimeMillis();
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = highEcpmPositionConfigItem;
        if (item == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216299L) {
                System.out.println(l + "");
            }
            return null;
        }
        Double bidLimitEcpm = item.bidLimitEcpm;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return bidLimitEcpm;
    }

    public boolean isLoadStarted() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = hasState(1);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return z;
    }

    /**
     * 把竞价结果写入广告位统计
     */
    public void applyBidResult(String s, BiddingManager.BidResult bidResult) {
        long currentTimeMillis = System.currentTimeMillis();
        if (bidResult == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216300L) {
                System.out.println(l + "");
            }
            return;
        }
        AdStatistics statistics = getPositionStats(s).getStatistics();
        if (statistics != null) {
            statistics.setBidId(bidResult.bidId);
            statistics.setBidPrice(bidResult.bidPrice);
            statistics.setBidType(bidResult.bidType);
            statistics.setBidDspName(bidResult.dspName);
            statistics.setBidEcpm(bidResult.ecpm);
            statistics.setBidMode(2);
            // 有预设竞价方式时使用预设值, 否则默认为 2
            if (statistics.getPresetBidMode() > 0) {
                statistics.setBidMode(statistics.getPresetBidMode());
            } else {
                statistics.setBidMode(2);
            }
            BidResponse.WinInfo winInfo = bidResult.winInfo;
            if (winInfo != null) {
                statistics.setWinnerName(winInfo.getDspName());
                statistics.setWinnerInfo(bidResult.winInfo.getPrice(),
                        bidResult.winInfo.getExtra());
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public int getAdStyle() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = adStyle;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return i;
    }

    public boolean isCacheLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = hasState(4);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
        return z;
    }

    public AdLoadResult getLoadResult() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoadResult result = loadContext.getLoadResult();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
        return result;
    }

    /**
     * 获取加载来源类型, 都不满足时返回 -1
     */
    public int getLoadSource() {
        long currentTimeMillis = System.currentTimeMillis();
        if (isCacheLoad()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216301L) {
                System.out.println(l + "");
            }
            return 2;
        }
        if (isSharedLoad()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216301L) {
                System.out.println(l + "");
            }
            return 3;
        }
        if (isHighEcpmLoad()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216301L) {
                System.out.println(l + "");
            }
            return 4;
        }
        if (isPreload()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216301L) {
                System.out.println(l + "");
            }
            return 5;
        }
        if (usesSecondaryPool()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216301L) {
                System.out.println(l + "");
            }
            return 6;
        }
        if (isBackupLoad()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1737613216301L) {
                System.out.println(l + "");
            }
            return 7;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216301L) {
            System.out.println(l + "");
        }
        return -1;
    }

    public void markLoadFailed() {
        long currentTimeMillis = System.currentTimeMillis();
        resetState();
        addState(256);
        addState(2);
        dispatchState();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void load() {
        long currentTimeMillis = System.currentTimeMillis();
        ThreadUtils.runInBackground(() -> performLoad(), false);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216301L) {
            System.out.println(l + "");
        }
    }

    public void markLoadTimeout() {
        long currentTimeMillis = System.currentTimeMillis();
        resetState();
        addState(512);
        addState(2);
        dispatchState();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void show(Activity activity, int priority, ShowConfig config) {
        long currentTimeMillis = System.currentTimeMillis();
        if (config != null) {
            showConfig = config;
        }
        ThreadUtils.runOnUiThread(() -> doShow(activity, priority));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void setLogTag(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        logTag = s;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
    }

    public void increaseShowCount(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        PositionStats stats = getPositionStats(s);
        stats.setShowCount(stats.getShowCount() + 1);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public AdInfo getAdInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = getSucceedLoader();
        AdInfo info = loader != null ? loader.getAdInfo() : null;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
        return info;
    }

    public int getShowCount(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        int i = getPositionStats(s).getShowCount();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
        return i;
    }

    public void markLoadCanceled() {
        long currentTimeMillis = System.currentTimeMillis();
        resetState();
        addState(2048);
        addState(2);
        dispatchState();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void markShown() {
        long currentTimeMillis = System.currentTimeMillis();
        addState(16);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
    }

    public void markLoadSucceeded() {
        long currentTimeMillis = System.currentTimeMillis();
        resetState();
        addState(2);
        addState(128);
        dispatchState();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216299L) {
            System.out.println(l + "");
        }
    }

    public ShowConfig getShowConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        ShowConfig config = showConfig;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216301L) {
            System.out.println(l + "");
        }
        return config;
    }

    public void increaseClickCount(String s) {
        long currentTimeMillis = System.currentTimeMillis();
        PositionStats stats = getPositionStats(s);
        stats.setClickCount(stats.getClickCount() + 1);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216300L) {
            System.out.println(l + "");
        }
    }

    public void onAdClosed() {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener listener = adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader loader = getSucceedLoader();
        if (loader != null && loader.needsReloadOnClose()) {
            reloadLoader(loader);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1737613216301L) {
            System.out.println(l + "");
        }
    }
}
