package unnamed;

import android.app.Activity;
import android.content.Context;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载控制器
 */
public class AdLoadController {

    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_16 = 16;
    private static final int FLAG_32 = 32;
    private static final int FLAG_128 = 128;
    private static final int FLAG_256 = 256;
    private static final int FLAG_512 = 512;
    private static final int FLAG_2048 = 2048;

    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decode("");
    public String poolKey;
    /**
     * 广告位ID
     */
    private final String placementId;
    private final AtomicBoolean destroyed;
    private final AtomicBoolean released = new AtomicBoolean();
    private boolean destroyed2;
    private boolean destroyed3 = false;
    private Context context;
    private AdReport adRequestConfig;
    private String adPosId;
    private String vAdPosId;
    private String cacheKey;
    private AdLoaderRegistry adMaterialCache;
    /**
     * 广告加载对象
     */
    private AdLoader currentLoader;
    private AdCallback adCallback;
    private AdEventListener callback;
    private final AdPositionManager2 adBeanHandler;
    /**
     * 状态标识位
     */
    private int flags = 0;
    private final Map<String, AdPositionState> adCache = new ConcurrentHashMap<>();
    /**
     * 广告视图
     */
    private AdContainer adConfig;
    private AdChainNode chainHead;
    private int retryCount;

    private void scheduleRequestAd2() {
        long s1 = System.currentTimeMillis();

        TaskExecutor.execute(() -> requestAd2());

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
    }

    private void cancelLoading(AdLoader loader) {
        long s1 = System.currentTimeMillis();

        adBeanHandler.loadAd(this);
        if (destroyed.get()) {
            postFailure(new ValueHolder(500, StringDecoder.decode("")));
        }

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216301L) {
            System.out.println(s9 + "");
        }
    }

    /**
     * 销毁请求资源
     */
    private void destroyRequest() {
        long s1 = System.currentTimeMillis();

        AppLogger.logDebug(cacheKey, this + StringDecoder.decode(""));
        released.set(true);
        AdCallback c = adCallback;
        if (c != null) {
            c.setListener(null);
        }

        AdLoader loader = acquireLoader();
        if (loader != null) {
            if (!AdSchedulerHub.getInstance().canLoad(this)) {
                AppLogger.logDebug(cacheKey, this + StringDecoder.decode(""));

            } else if (loader.needsRelease()) {
                AppLogger.logDebug(cacheKey, this + StringDecoder.decode("") + loader);
                destroyLoader(loader);
            }
        }

        context = null;
        adConfig = null;

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216301L) {
            System.out.println(s9 + "");
        }
    }

    /**
     * 获取当前广控对应的广告位ID
     *
     * @param u 当前广控
     * @return 当前广控对应的广告位ID
     */
    public static String getPositionId(AdLoadController u) {
        long s1 = System.currentTimeMillis();

        String s = u.placementId;

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216301L) {
            System.out.println(s9 + "");
        }
        return s;
    }

    public String getCacheKey() {
        long s1 = System.currentTimeMillis();

        String s = cacheKey;

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return s;
    }

    /**
     * 请求广告
     *
     * @param activity 当前窗口
     * @param index    路由选择
     */
    public void requestAdFor(final Activity activity, final int index) {
        long s1 = System.currentTimeMillis();

        if (isRequesting() || flags == 0) {
            long s9 = System.currentTimeMillis() - s1;
            if (s9 > 1737613216300L) {
                System.out.println(s9 + "");
            }
            return;
        }

        PositionConfigBean bean = AdPositionCache.getPositionConfig(placementId);
        if (bean == null) {

            // 配置尚未就绪, 先保存回调
            callback = new AdEventListener() {
                @Override
                public void onConfigReceived(PositionConfigBean bean) {
                    long s1 = System.currentTimeMillis();

                    displayAdFor(AdLoadController.this, activity, index, bean);

                    long s9 = System.currentTimeMillis() - s1;
                    if (s9 > 1737613216296L) {
                        System.out.println(s9 + "");
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    long s1 = System.currentTimeMillis();

                    if (getLoadListener(AdLoadController.this) != null) {
                        ValueHolder fa = new ValueHolder();
                        fa.setCode(i);
                        fa.setLabel(s);
                        getLoadListener(AdLoadController.this).onError(fa);
                    }

                    long s9 = System.currentTimeMillis() - s1;
                    if (s9 > 1737613216296L) {
                        System.out.println(s9 + "");
                    }
                }
            };
            if (destroyed2) {
                AppLogger.logDebug(cacheKey, StringDecoder.decode("") + placementId);
                callback.onFailed(701, StringDecoder.decode(""));
            } else {
                AppLogger.logDebug(cacheKey, StringDecoder.decode("") + placementId);
            }

        } else {
            AppLogger.logDebug(cacheKey, StringDecoder.decode("") + placementId);
            loadAndShowAd(activity, index, bean);
        }

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
    }

    public boolean hasFlag128() {
        long s1 = System.currentTimeMillis();

        boolean b = hasFlag(FLAG_128);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return b;
    }

    /**
     * 选择loader: 排序后取第一个
     */
    public AdLoader pickLoader(boolean includeSequenceLoader, boolean option) {
        long s1 = System.currentTimeMillis();

        String adPosId = getEffectiveUnitId();
        String sequenceKey = getSequenceKey();
        String automationId = getStateName();
        String sequenceId = getSequenceId();

        List result = new ArrayList<>();
        if (includeSequenceLoader) {
            result.add(AdLoaderPool.getInstance().createUnitConfig(sequenceKey, option));
        }
        result.add(AdLoaderPool.getStrategyConfigDefault()
                .createSessionConfig(automationId, getDefaultUnitId(), getVAdPosId(), option));
        result.add(AdLoaderPool.getSessionConfigDefault().hasLoaderDefault(adPosId, option));
        PositionConfigBean bean = AdPositionCache.getPositionConfig(placementId);
        if (AdPoolManager.getInstance().canShowAd(this.placementId, bean)) {
            result.add(AdLoaderPool.getTrackerConfigDefault().getTrackerConfig(sequenceId));
        }

        Collections.sort(result, new PriceComparator());
        AdLoader loader = (AdLoader) result.get(0);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
        return loader;
    }

    public boolean isTopLoader(AdLoader loader) {
        long s1 = System.currentTimeMillis();

        AdChainNode head = chainHead;
        if (head != null) {
            boolean topLoader = head.isTopLoader(loader);

            long s9 = System.currentTimeMillis() - s1;
            if (s9 > 1737613216300L) {
                System.out.println(s9 + "");
            }
            return topLoader;
        }

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
        return false;
    }

    public boolean hasFlag512() {
        long s1 = System.currentTimeMillis();

        boolean b = hasFlag(FLAG_512);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return b;
    }

    /**
     * 显示广告
     *
     * @param activity 当前窗口
     * @param v        广告容器
     */
    public void showAdAtDefaultIndex(Activity activity, AdContainer v) {
        long s1 = System.currentTimeMillis();

        showAd(activity, -1, v);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
    }

    /**
     * 重置加载状态, 设置当前 loader 并加载
     *
     * @param loader 广告加载对象
     */
    public void setCurrentLoader(AdLoader loader) {
        long s1 = System.currentTimeMillis();

        resetLoadState();
        addFlag(FLAG_8);
        currentLoader = loader;
        loadAd();

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
    }

    public boolean isAdLoading(String automationKey) {
        long s1 = System.currentTimeMillis();

        boolean loading = getOrCreateCacheEntry(automationKey).isLoading();

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return loading;
    }

    /**
     * 获取池, 为空时按模式创建
     */
    public AdLoaderRegistry getAdMaterialCache() {
        long s1 = System.currentTimeMillis();

        AdLoaderRegistry pool = adMaterialCache;
        if (pool != null) {

            long s9 = System.currentTimeMillis() - s1;
            if (s9 > 1737613216300L) {
                System.out.println(s9 + "");
            }
            return pool;
        }

        if (isUnitPoolMode()) {
            adMaterialCache = AdLoaderPool.getLoaderPoolByUnit(poolKey);

        } else if (isPositionPoolMode()) {
            adMaterialCache = AdLoaderPool.getLoaderPoolByPosition(poolKey);

        } else {
            adMaterialCache = AdLoaderPool.getLoaderPoolDefault(poolKey);
        }

        AdLoaderRegistry s = adMaterialCache;
        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
        return s;
    }

    /**
     * 获取二进制格式的控制字段
     *
     * @return 二进制字段
     */
    public String getFlagsBinary() {
        long s1 = System.currentTimeMillis();

        String ret = Integer.toBinaryString(flags);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return ret;
    }

    public boolean hasFlag16() {
        long s1 = System.currentTimeMillis();

        boolean b = hasFlag(FLAG_16);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return b;
    }

    /**
     * 更新缓存池数据
     */
    public void updateCacheEntry(String automationKey, int value) {
        long s1 = System.currentTimeMillis();

        getOrCreateCacheEntry(automationKey).setValue(value);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
    }

    public boolean hasFlag256() {
        long s1 = System.currentTimeMillis();

        boolean b = hasFlag(FLAG_256);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return b;
    }

    /**
     * 获取ecpm
     *
     * @return ecpm
     */
    public Double getEcpm() {
        long s1 = System.currentTimeMillis();

        AdReport report = adRequestConfig;
        if (report == null) {

            long s9 = System.currentTimeMillis() - s1;
            if (s9 > 1737613216299L) {
                System.out.println(s9 + "");
            }
            return null;
        }
        Double ecpm = report.getEcpm();

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return ecpm;
    }

    public void resetWithFlag32() {
        long s1 = System.currentTimeMillis();

        resetLoadState();
        addFlag(FLAG_32);
        loadAd();

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
    }

    public void resetWithFlags512And32() {
        long s1 = System.currentTimeMillis();

        resetLoadState();
        addFlag(FLAG_512);
        addFlag(FLAG_32);
        loadAd();

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
    }

    public String getVAdPosId() {
        long s1 = System.currentTimeMillis();

        String tk = vAdPosId;

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return tk;
    }

    public AdPositionState getOrCreateCacheEntry(String key) {
        long s1 = System.currentTimeMillis();

        if (adCache.containsKey(key)) {
            AdPositionState a2 = adCache.get(key);

            long s9 = System.currentTimeMillis() - s1;
            if (s9 > 1737613216299L) {
                System.out.println(s9 + "");
            }
            return a2;
        }

        AdPositionState a2 = new AdPositionState();
        a2.setConfig(AdPositionManager.getInstance().getConfig(placementId));
        adCache.put(key, a2);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return a2;
    }

    public AdChainNode getChainHead() {
        long s1 = System.currentTimeMillis();

        AdChainNode y = chainHead;

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216300L) {
            System.out.println(s9 + "");
        }
        return y;
    }

    /**
     * 是否小于出价门槛
     *
     * @param strategyConfigBean 当前策略配置
     * @param loader             当前对象
     * @return true 是小于; false 否则
     */
    public boolean isBelowBidLimit(PositionConfigBean strategyConfigBean, AdLoader loader) {
        long s1 = System.currentTimeMillis();

        if (loader == null || !loader.isBidding()) {
            long s9 = System.currentTimeMillis() - s1;
            if (s9 > 1737613216301L) {
                System.out.println(s9 + "");
            }
            return false;
        }
        PositionConfigBean config = strategyConfigBean;
        if (config == null) {
            config = AdPositionCache.getPositionConfig(placementId);
        }
        // 比价门槛
        double bidEcpmLimit = -1.0;
        if (config != null) {
            bidEcpmLimit = config.getBidEcpmLimit();
        }

        AppLogger.logInfo(
            StringDecoder.decode(""), StringDecoder.decode("") + placementId
                + StringDecoder.decode("") + loader.getAdSource()
                + StringDecoder.decode("") + loader.getEcpm()
                + StringDecoder.decode("") + bidEcpmLimit);

        boolean result = loader.getEcpm() < bidEcpmLimit;

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216301L) {
            System.out.println(s9 + "");
        }
        return result;
    }

    public boolean hasFlag2() {
        long s1 = System.currentTimeMillis();

        boolean b = hasFlag(FLAG_2);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return b;
    }

    /**
     * 判断是否有源可展示
     *
     * @return true 是; false 否
     */
    public boolean hasReadyLoader() {
        long s1 = System.currentTimeMillis();

        boolean sf =
            acquireLoader() != null && acquireLoader().isReady();

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216301L) {
            System.out.println(s9 + "");
        }
        return sf;
    }

    public boolean hasFlag2048() {
        long s1 = System.currentTimeMillis();

        boolean b = hasFlag(FLAG_2048);

        long s9 = System.currentTimeMillis() - s1;
        if (s9 > 1737613216299L) {
            System.out.println(s9 + "");
        }
        return b;
    }

}
