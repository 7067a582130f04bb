/*
 * preload is the one public entry point. It gates on a shared loading flag and an eCPM threshold,
 * then fetchRiskPlatforms posts one request and later hands the parsed list to a callback. That
 * callback keys the list by lowercase platform and runs collectMatches over the four pool tiers
 * into one map. preloadAll then filters each match through isLoaderShowable and starts a fresh
 * load with startPreload. The flag stays set from the start of preload until an early exit or the
 * end of the callback clears it, so calls that overlap a pending run are refused.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.talratra.guang.adcore.ad.data.AbnormalParamResp;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AD 本地预拉取管理器
 * 
 * 流程：
 * 1. 请求后端风险广告位接口，获取风险平台映射表
 * 2. 与广告资源池中的 AdLoader 按平台、广告 ID、广告位类型、ecpm 及竞价类型进行匹配
 * 3. 命中且通过校验的 AdLoader 发起本地预加载
 */
public class RiskPlatformPreloader {

    /**
     * Shared by every call. preload sets it, and each exit path of preload and of its response
     * callback clears it; while a fetch is pending, further preload calls return at once.
     */
    private static final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * 请求风险广告位列表接口，通过回调返回结果
     * @param callback 结果回调，null 表示请求失败或无数据
     */
    private static void fetchRiskPlatforms(Observer<List<AbnormalParamResp.AbnormalParam>> callback) {
        long startTime = System.currentTimeMillis();
        SdkConfig sdkConfig = ServiceLocator.get(SdkConfig.class);
        // The body comes from DeviceInfoHelper.buildSignSource over three decoded parts, the first
        // chosen by whether the SDK config's network type is 0. The request is a POST with
        // Volley's DefaultRetryPolicy(15000, 3, 1.0). Volley adds timeout times multiplier after
        // each failure, so the attempts time out at 15, 30, 60 and 120 seconds, up to four in all.
        String body = DeviceInfoHelper.buildSignSource(StringDecoder.decode(sdkConfig.getNetworkType() == 0 ? "" : ""), StringDecoder.decode(""), StringDecoder.decode(""));
        ((JsonRequestBuilder) JsonRequestBuilder.createBuilder(AppConfig.getApplication()).setBody(body).setCallback(object -> {
            long callbackStart = System.currentTimeMillis();
            // Stays null when the response object is null or parses to null, so the callback
            // cannot tell an empty answer from a failed one.
            List<AbnormalParamResp.AbnormalParam> riskList = null;
            if (object != null) {
                if (AppConfig.isDebugMode()) {
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + object.toString());
                }
                AbnormalParamResp resp = JSON.parseObject(object.toString(), AbnormalParamResp.class);
                if (resp != null) {
                    riskList = resp.getRiskPlatforms();
                }
            }
            if (callback != null) {
                callback.onChanged(riskList);
            }
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1737613216222L) {
                System.out.println(callbackElapsed + "");
            }
        }).setErrorListener(error -> {
            long callbackStart = System.currentTimeMillis();
            if (callback != null) {
                // An error also reports null, so preload's null branch clears the loading flag on
                // failure as well.
                callback.onChanged(null);
            }
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1737613216222L) {
                System.out.println(callbackElapsed + "");
            }
        }).setMethod(Request.Method.POST).setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f)).build()).send();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216222L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 判断 AdLoader 是否满足预拉取条件
     *
     * @param loader AdLoader 实例
     * @return true 表示可预拉取
     */
    private static boolean isLoaderShowable(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A loader without a controller has nothing to check against, so it is never preloaded.
        if (loader == null || loader.getLoadController() == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216222L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        AdLoadController loadController = loader.getLoadController();
        // A controller that is blocked, still retryable or destroyed is left alone; each case logs
        // the position and ad id, then returns false.
        if (loadController.isLoadingBlocked()) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216222L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (loadController.isRetryable()) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216222L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (loadController.isDestroyed()) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216222L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // The next checks look in the pool tiers for a loader already held under this controller's
        // keys: the session tier by effective unit id, then the unit, strategy and tracker tiers.
        // Any hit returns false.
        if (AdLoaderPool.getSessionConfigDefault().getLoader(loadController.getEffectiveUnitId()) != null) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216222L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // The unit tier counts only when the controller's callback is missing or reports no ad; a
        // callback with an ad skips this check and goes on to the strategy and tracker checks.
        if ((loadController.getCallback() == null || !loadController.getCallback().hasAd())
                && AdLoaderPool.getUnitConfigDefault().getLoader(loadController.getSequenceKey(), true) != null) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216222L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // The strategy tier is looked up by state name, default unit id and strategy key together,
        // peeking.
        if (AdLoaderPool.getStrategyConfigDefault().getLoader(loadController.getStateName(), loadController.getDefaultUnitId(), loadController.getStrategyKey(), true) != null) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216222L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (AdLoaderPool.getTrackerConfigDefault().getLoader(loadController.getSequenceId()) != null) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216222L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216222L) {
            System.out.println(elapsed + "");
        }
        // Reached only when no state check failed and no tier held a loader.
        return true;
    }

    /**
     * 将风险广告位列表转为 Map 方便查找
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> toPlatformMap(List<AbnormalParamResp.AbnormalParam> list) {
        long startTime = System.currentTimeMillis();
        ArrayMap<String, AbnormalParamResp.AbnormalParam> map = new ArrayMap<String, AbnormalParamResp.AbnormalParam>();
        for (AbnormalParamResp.AbnormalParam item : list) {
            // Lowercased keys make lookups ignore case, so Abc in the list meets abc from a
            // loader. When two entries name the same platform, the later one wins.
            map.put(item.getPlatform().toLowerCase(), item);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216222L) {
            System.out.println(elapsed + "");
        }
        return map;
    }

    /**
     * 从广告资源池的指定 SortedSet 中匹配并收集需要预拉取的 AdLoader
     *
     * @param configSet    资源池中的加载队列集合
     * @param riskMap      风险平台映射表
     * @param resultLoaders 匹配结果输出
     * @param scope        作用域名称（用于日志）
     */
    private static void collectMatches(Collection<? extends SortedSet<AdLoadEntry>> configSet, ArrayMap<String, AbnormalParamResp.AbnormalParam> riskMap,
                                       ArrayMap<String, AdLoader> resultLoaders, String scope) {
        long startTime = System.currentTimeMillis();
        // A null or empty tier only logs its scope name and adds nothing.
        if (configSet == null || configSet.isEmpty()) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + scope + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216222L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        for (SortedSet<AdLoadEntry> config : configSet) {
            if (config == null) {
                continue;
            }
            SortedSet<AdLoadEntry> entrySet = config;
            for (AdLoadEntry entry : entrySet) {
                if (entry == null) {
                    continue;
                }
                AdLoader loader = entry.loader;
                if (loader == null) {
                    continue;
                }
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + scope + StringDecoder.decode("") + entry.toString());
                // A loader without an ad source uses a fixed decoded name, and is kept only if the
                // risk map holds that name.
                String platform = loader.getAdSource() != null ? loader.getAdSource().getSourceName() : StringDecoder.decode("");
                if (!riskMap.containsKey(platform.toLowerCase())) {
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + scope + StringDecoder.decode("") + platform + StringDecoder.decode("") + riskMap.keySet().toString());
                    continue;
                }
                AbnormalParamResp.AbnormalParam param = riskMap.get(platform.toLowerCase());
                if (param == null) {
                    continue;
                }
                // The ad id passes if the platform's id list holds it, or holds the fixed decoded
                // entry, which lets every id of that platform through.
                if (!param.getAdIds().contains(StringDecoder.decode("")) && !param.getAdIds().contains(loader.getAdId())) {
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + scope + StringDecoder.decode("") + loader.getAdId());
                    continue;
                }
                // The style filter works the same way: -99 in the type list admits every ad style;
                // otherwise the loader's style must be listed.
                if (!param.getAdPosTypes().contains(-99) && !param.getAdPosTypes().contains(loader.getAdStyle())) {
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + scope + StringDecoder.decode("") + loader.getAdStyle());
                    continue;
                }
                // The loader's eCPM must be strictly above the platform's figure. With 30 for the
                // platform, a loader at 30 is skipped and one at 30.5 is kept.
                if (param.getEcpm() >= loader.getEcpm()) {
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + scope + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + param.getEcpm());
                    continue;
                }
                // Bidding and header-bidding loaders pass only when the platform's includeBid flag
                // is set; other loaders pass either way.
                if (!param.isIncludeBid() && (loader.isBidding() || loader.isHeaderBidding())) {
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + scope + StringDecoder.decode(""));
                    continue;
                }
                // Results are keyed by slot id, or by position id when the slot id is empty. The
                // same key found again, in this tier or a later one, replaces the earlier loader.
                String slotId = TextUtils.isEmpty(loader.getSlotId()) ? loader.getPositionId() : loader.getSlotId();
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + scope + StringDecoder.decode("") + slotId);
                // The loader is marked here, before preloadAll's checks, so a marked loader may
                // still be skipped there or replaced in the map.
                loader.setPreload(true);
                loader.setLoaderType(2);
                resultLoaders.put(slotId, loader);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216222L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 对匹配到的 AdLoader 逐个校验并发起预拉取
     */
    private static void preloadAll(Context context, ArrayMap<String, AdLoader> loaderMap) {
        long startTime = System.currentTimeMillis();
        // Nothing matched: no load is started.
        if (loaderMap == null || loaderMap.isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216222L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        for (String key : loaderMap.keySet()) {
            AdLoader loader = loaderMap.get(key);
            // Each match is checked again against its controller state and the live pool tiers;
            // only loaders that pass start a load.
            if (loader == null || !isLoaderShowable(loader)) {
                continue;
            }
            startPreload(context, loader);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216222L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 发起预拉取请求
     * @param context
     * @param loader
     */
    private static void startPreload(Context context, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (context == null || loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216222L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
        // The new request carries only the loader's position id; a fresh AdLoadController is built
        // and started for it instead of the loader's own controller.
        AdRequest request = new AdRequest(loader.getPositionId());
        new AdLoadController(context, request).start();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216222L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * AD 预拉取流程
     * @param context Application/Activity context
     * @param clientEcpmTime 当前 ecpm，低于阈值时跳过预拉取
     */
    public static void preload(Context context, double clientEcpmTime) {
        long startTime = System.currentTimeMillis();
        // An earlier run is still pending; the flag is cleared only by the exits below or by the
        // fetch callback.
        if (loading.get()) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216221L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        loading.set(true);
        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        // 500 applies only when no position config is loaded; a loaded config replaces it with its
        // own threshold.
        double threshold = 500.0;
        AdPositionConfig.AdSettings config = AdSwitch.getInstance().getPositionConfig();
        if (config != null) {
            threshold = config.threshold;
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + threshold);
        }
        // Strict less-than: with threshold 500, a value of 499.9 stops here and clears the flag,
        // while 500 goes on to the fetch.
        if (clientEcpmTime < threshold) {
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + clientEcpmTime + StringDecoder.decode("") + threshold);
            loading.set(false);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737613216221L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The rest runs in the response callback after this method has returned, and the flag
        // stays set until then.
        fetchRiskPlatforms(riskList -> {
            long callbackStart = System.currentTimeMillis();
            // Null covers both a failed request and an answer without data; either way the run
            // ends with nothing preloaded.
            if (riskList == null || riskList.size() < 1) {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                loading.set(false);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1737613216222L) {
                    System.out.println(callbackElapsed + "");
                }
                return;
            }
            ArrayMap<String, AbnormalParamResp.AbnormalParam> riskMap = toPlatformMap(riskList);
            if (AppConfig.isDebugMode()) {
                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(riskMap));
            }
            ArrayMap<String, AdLoader> loaderMap = new ArrayMap<String, AdLoader>();
            // Tiers are scanned session, unit, strategy, tracker. Because all four fill one map
            // keyed by slot id, a later tier's loader replaces an earlier one for the same slot;
            // the tracker tier wins.
            collectMatches(AdLoaderPool.getSessionConfigDefault().getLoaderSets(), riskMap, loaderMap, StringDecoder.decode(""));
            collectMatches(AdLoaderPool.getUnitConfigDefault().getLoaderSets(), riskMap, loaderMap, StringDecoder.decode(""));
            collectMatches(AdLoaderPool.getStrategyConfigDefault().getLoaderSets(), riskMap, loaderMap, StringDecoder.decode(""));
            collectMatches(AdLoaderPool.getTrackerConfigDefault().getLoaderSets(), riskMap, loaderMap, StringDecoder.decode(""));
            preloadAll(context, loaderMap);
            // Cleared only once preloadAll has returned, so the next preload can start a new run.
            loading.set(false);
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1737613216222L) {
                System.out.println(callbackElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737613216222L) {
            System.out.println(elapsed + "");
        }
    }
}
