/*
 * Fetches ad position configs through AdConfigRequester, falls back to locally held configs when
 * the request fails, and passes the result to the request's own listener. fetchAndLoad first asks
 * AdPoolManager2 for an enabled holder. A config held there goes straight into loadPosition as if
 * the server had sent it; otherwise the network reply leads to loadPosition or loadPosition_error.
 * Both paths end in deliverConfig, which stamps ids and shared fields onto every item before
 * calling onConfigReceived or onFailed. checkStrategyGate decides whether a received config is
 * persisted in AdPositionCache or kept only in memory, and the class is a lazily created
 * singleton.
 */
package unnamed;

import com.android.volley.Response;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads ad position configs from the server or from local and preset caches
 * and hands them to the request's listener.
 */
public class PositionConfigLoader {

    /**
     * Volatile so that double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    private static volatile PositionConfigLoader instance;
    private static final String logTag = StringDecoder.decode("");

    /**
     * Holds the application context rather than the caller's, so the long-lived singleton keeps no
     * reference to the passed context.
     */
    private final Context appContext;
    private final AdConfigRequester configRequester;
    private final BottomAdPoolLoader localStore;

    private PositionConfigLoader(Context context) {
        appContext = context.getApplicationContext();
        configRequester = new AdConfigRequester(appContext);
        localStore = new BottomAdPoolLoader();
    }

    /**
     * Pushes position-level fields from bean down onto each item, overwriting the product and
     * position ids with the arguments given; a null list does nothing. The bean's show limit
     * becomes each item's max show count.
     */
    private void copyBeanToItems(String prodId, String posId,
                                 PositionConfigBean bean,
                                 ArrayList<PositionConfigBean.PositionConfigItem> posAdItemList) {
        if (posAdItemList == null) return;
        for (PositionConfigBean.PositionConfigItem conf : posAdItemList) {
            conf.setVAdPosId(bean.getVAdPosId());
            conf.setVadPosName(bean.getVadPosName());
            conf.setAdProductID(prodId);
            conf.setAdPositionID(posId);
            conf.setStgId(bean.getStgId());
            conf.setStgName(bean.getStgName());
            conf.setCrowdId(bean.getCrowdId());
            conf.setModuleId(bean.getModuleId());
            conf.setModuleName(bean.getModuleName());
            conf.setCpAdPosId(bean.getCpAdPosId());
            conf.setAdPosName(bean.getAdPosName());
            conf.setAdPositionType(bean.getAdPositionType());
            conf.setAdPositionTypeName(bean.getAdPositionTypeName());
            conf.setMaxShowCount(bean.getShowLimit());
            conf.setEcpmLimit(bean.getEcpmLimit());
            conf.setMuted(bean.getMuted());
            conf.setIp(bean.getIp());
            conf.setAutoStrategyId(bean.getAutoStrategyId());
            conf.setAutoStrategyType(bean.getAutoStrategyType());
            conf.setBidStrategyType(bean.getBidStrategyType());
            conf.setUsePresetCache(bean.isUsePresetCache());
            conf.setUseLocalStgReason(bean.getUseLocalStgReason());
        }
    }

    /**
     * For pool configs the pool id stands in for both the cp and virtual position ids, and the
     * pool name for the position name; items get a null product id and the pool id as position id.
     * A null list is skipped.
     */
    private void applyPoolConfigs(List<? extends PositionConfigBean> configs) {
        if (configs == null) return;
        for (PositionConfigBean config : configs) {
            config.setCpAdPosId(config.getAdPoolId());
            config.setVAdPosId(config.getAdPoolId());
            config.setAdPosName(config.getAdPoolName());
            copyBeanToItems(null, config.getAdPoolId(), config,
                    config.getAdConfig());
            copyBeanToItems(null, config.getAdPoolId(), config,
                    config.getBidConfigs());
        }
    }

    /**
     * The context from the first call builds the instance; contexts passed to later calls are
     * ignored.
     */
    public static PositionConfigLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (PositionConfigLoader.class) {
                if (instance == null) {
                    instance = new PositionConfigLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Normalizes all four pool lists of the parsed reply, then calls onSuccess with the parsed
     * object whether or not parsing yielded null.
     */
    private void handleHighEcpmResponse(BidCallback<HighEcpmPositionConfigBean> callback,
                                        JSONObject jsonObject) {
        HighEcpmPositionConfigBean resp = JSON.parseObject(jsonObject.toString(),
                HighEcpmPositionConfigBean.class);
        if (resp != null) {
            applyPoolConfigs(resp.poolConfigs);
            applyPoolConfigs(resp.errorPoolConfigs);
            applyPoolConfigs(resp.bottomAdPoolConfigs);
            applyPoolConfigs(resp.errorBottomAdPoolConfigs);
        }
        callback.onSuccess(resp);
    }

    /**
     * Returns true only when the config uses neither the previous strategy nor the preset cache,
     * and is not a bid strategy arriving with an empty or null bid list. Example: isBidStrategy
     * true with a request bid list of size 0 gives versionMismatch true and therefore false. The
     * debug logging runs only on a false result.
     */
    private boolean checkStrategyGate(BidRequestBuilder request,
            PositionConfigBean respConfig) {
        boolean versionMismatch = respConfig.isBidStrategy()
                && (request.getBidList() == null || request.getBidList().size() == 0);
        boolean canLoad = !respConfig.isUsePreStg()
                && !versionMismatch
                && !respConfig.isUsePresetCache();

        if (AppLogger.isLoggingEnabled() && !canLoad) {
            if (respConfig.isUsePreStg()) {
                AppLogger.logDebug(StringDecoder.decode(""),
                        StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
            } else if (versionMismatch) {
                AppLogger.logDebug(StringDecoder.decode(""),
                        StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
            }
        }
        return canLoad;
    }

    /**
     * Handles a config that came from the server or from fetchAndLoad's holder: records the
     * position id and show type, optionally swaps in the stored config, and delivers through a
     * listener wrapper that also caches the result.
     */
    private void loadPosition(final BidRequestBuilder request, PositionConfigBean respConfig) {
        AdPositionCache.addRecordedId(request.getPositionId());

        // Only positive position types are recorded; zero or negative types are skipped.
        if (respConfig.getAdPositionType() > 0) {
            AdPositionStats.recordShowType(respConfig.getAdPositionType());
        }

        PositionConfigBean localConfig = null;
        // Cleared here because this path carries a fresh or preset config; loadPosition_error sets
        // the flag to true for its fallback.
        respConfig.setLocalCacheConfig(false);
        // When the reply says to use the previous strategy, the config last saved in
        // AdPositionCache replaces the reply, provided one exists.
        if (respConfig.isUsePreStg()) {
            AppLogger.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode("") + request.getPositionId());
            localConfig = AdPositionCache.loadPositionConfig(request.getPositionId());
            if (localConfig != null) {
                if (AppConfig.isDebugMode()) {
                    AppLogger.logDebug(StringDecoder.decode(""),
                            StringDecoder.decode("") + JSON.toJSONString(localConfig));
                }
                localConfig.setUseLocalStgReason(StringDecoder.decode(""));
            }
        }

        final AdEventListener wrappedListener = new AdEventListener() {
            @Override
            public void onConfigReceived(PositionConfigBean config) {
                if (config != null) {
                    // Configs that pass the gate are saved persistently; the rest, including
                    // preset-cache configs from fetchAndLoad, are kept only in memory.
                    if (isLoadAllowed(PositionConfigLoader.this, request, config)) {
                        AppLogger.logDebug(StringDecoder.decode(""),
                                StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
                        AdPositionCache.savePositionConfig(request.getPositionId(), config);
                    } else {
                        AdPositionCache.putMemoryConfig(request.getPositionId(), config);
                    }
                }
                if (request.getListener() != null) {
                    request.getListener().onConfigReceived(config);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (request.getListener() != null) {
                    request.getListener().onFailed(code, msg);
                }
            }
        };
        // A stored config found above takes precedence over the reply; if none was found the reply
        // itself is delivered.
        if (localConfig != null) {
            deliverConfig(request, wrappedListener, localConfig);
        } else {
            deliverConfig(request, wrappedListener, respConfig);
        }
    }

    /**
     * Chooses a fallback config after a failed request. A NoConnectionError skips every lookup and
     * leads straight to onFailed. For cache-only requests the lookups are also skipped and a
     * warning is logged. Otherwise the saved config is tried first, then the config of holder 0 in
     * AdPoolManager2.
     */
    private void loadPosition_error(BidRequestBuilder request, VolleyError volleyError) {
        PositionConfigBean localConfig = null;
        if (!(volleyError instanceof NoConnectionError)) {
            if (!request.isCacheOnly()) {
                localConfig = AdPositionCache.loadPositionConfig(request.getPositionId());
                if (localConfig != null) {
                    AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    AppLogger.logDebug(StringDecoder.decode(""),
                            StringDecoder.decode("") + volleyError.getClass().getSimpleName());
                    localConfig = AdPoolManager2.getInstance()
                            .getHolder(request.getPositionId(), 0).getConfig();
                    if (localConfig == null) {
                        AppLogger.logDebug(StringDecoder.decode(""),
                                StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
                    }
                }
            } else {
                AppLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + volleyError);
            }
        }

        Pair<Integer, String> errorInfo = buildErrorInfo(volleyError);
        // The fallback is flagged as a local cache config and tagged with the error code and
        // message. It goes straight to the request's listener, bypassing the caching wrapper, and
        // is then placed only in memory.
        if (localConfig != null) {
            localConfig.setLocalCacheConfig(true);
            localConfig.setUseLocalStgReason(errorInfo.first + StringDecoder.decode("") + errorInfo.second);
            deliverConfig(request, request.getListener(), localConfig);
            AdPositionCache.putMemoryConfig(request.getPositionId(), localConfig);
        } else if (request.getListener() != null) {
            request.getListener().onFailed(errorInfo.first, errorInfo.second);
        }
    }

    /**
     * Maps an error to a code and message. The default is -500 with class name plus message.
     * YGServerError takes the server's own code; ParseError appends each stack frame. TimeoutError
     * becomes 500 with a fixed message, and NoConnectionError keeps -500 with a fixed message. Any
     * other type gets -1, so a TimeoutError yields (500, fixed text).
     */
    private Pair<Integer, String> buildErrorInfo(VolleyError volleyError) {
        String errorMsg = volleyError.getClass().getSimpleName()
                + StringDecoder.decode("") + volleyError.getMessage();
        int errorCode = -500;

        if (volleyError instanceof YGServerError) {
            errorMsg = StringDecoder.decode("") + errorMsg;
            errorCode = ((YGServerError) volleyError).getErrorCode();
        } else if (volleyError instanceof ParseError) {
            StringBuilder stackTrace = new StringBuilder();
            stackTrace.append(StringDecoder.decode(""));
            for (StackTraceElement element : volleyError.getStackTrace()) {
                stackTrace.append(StringDecoder.decode(""));
                stackTrace.append(element.toString());
            }
            errorMsg += stackTrace.toString();
        } else if (volleyError instanceof TimeoutError) {
            errorCode = 500;
            errorMsg = StringDecoder.decode("");
        } else if (volleyError instanceof NoConnectionError) {
            errorMsg = StringDecoder.decode("");
        } else {
            errorCode = -1;
        }
        return new Pair<>(errorCode, errorMsg);
    }

    /**
     * The algorithm strategy is applied before the listener null check, so it runs even when
     * nobody listens.
     */
    private void deliverConfig(BidRequestBuilder request, AdEventListener listener,
                               PositionConfigBean config) {
        if (config != null && config.isAlgStrategy()) {
            AlgStrategyManager.getInstance().applyStrategy();
        }
        if (listener == null) return;
        // A null or empty config is reported as failure code -1 and nothing is copied.
        if (config == null || config.isEmpty()) {
            listener.onFailed(-1, StringDecoder.decode(""));
            return;
        }

        // An empty ip is filled from AdPositionManager's extra text before the copy, so every item
        // receives the same value.
        if (TextUtils.isEmpty(config.getIp())) {
            config.setIp(AdPositionManager.getInstance().getExtraText());
        }
        copyBeanToItems(request.getProductId(), request.getPositionId(), config,
                config.getAdConfig());
        copyBeanToItems(request.getProductId(), request.getPositionId(), config,
                config.getBidConfigs());
        listener.onConfigReceived(config);
    }

    /**
     * Parses the basic request reply as a PreLoadBean; a null parse result and a network error
     * both end in onFail.
     */
    public void loadPreLoadConfig(final BidCallback<PreLoadBean> callback) {
        configRequester.sendBasicRequest(
                jsonObject -> {
                    PreLoadBean resp = JSON.parseObject(jsonObject.toString(),
                            PreLoadBean.class);
                    if (resp != null) {
                        callback.onSuccess(resp);
                    } else {
                        callback.onFail(StringDecoder.decode(""));
                    }
                },
                volleyError -> callback.onFail(volleyError.getMessage()));
    }

    /**
     * Sends the report request; the reply is parsed and normalized in handleHighEcpmResponse, and
     * errors pass their message to onFail.
     */
    public void loadHighEcpmConfig(final BidCallback<HighEcpmPositionConfigBean> callback) {
        configRequester.sendReportRequest(
                jsonObject -> handleHighEcpmResponse(callback, jsonObject),
                volleyError -> callback.onFail(volleyError.getMessage()));
    }

    /**
     * Reads one JSON array from the stats reply and parses each element as an
     * AdProdID2PosAdIDBean. A missing array and a network error both call onFail with null.
     */
    public void loadProdIdMappings(final BidCallback<List<AdProdID2PosAdIDBean>> listener) {
        configRequester.sendStatsRequest(
                jsonObject -> {
                    JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
                    if (array == null) {
                        listener.onFail(null);
                    } else {
                        listener.onSuccess(
                                JSON.parseArray(array.toString(), AdProdID2PosAdIDBean.class));
                    }
                },
                volleyError -> listener.onFail(null));
    }

    /**
     * Entry point for a position request. Both callbacks funnel into loadPosition or
     * loadPosition_error, so a cached config and a server config follow the same delivery path.
     */
    public void fetchAndLoad(final BidRequestBuilder request) {
        Response.Listener<PositionConfigBean> jsonCallback =
                respConfig -> loadPosition(request, respConfig);
        Response.ErrorListener errorListener =
                volleyError -> loadPosition_error(request, volleyError);

        AppLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

        PositionConfigHolder holder = AdPoolManager2.getInstance()
                .findHolder(request.getPositionId(), request.getPoolType());
        // A disabled holder is treated like an empty one, so the request goes to the network.
        PositionConfigBean cachedConfig = holder.enabled ? holder.getConfig() : null;

        if (cachedConfig != null) {
            AppLogger.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
            // Setting usePresetCache makes checkStrategyGate return false later, so a holder
            // config is kept in memory only and never persisted.
            cachedConfig.setUseLocalStgReason(StringDecoder.decode(""));
            cachedConfig.setUsePresetCache(true);
            jsonCallback.onResponse(cachedConfig);
        } else {
            configRequester.requestAdConfig(request, jsonCallback, errorListener);
        }
    }

    /**
     * Static entry to checkStrategyGate, used by the anonymous listener in loadPosition.
     */
    public static boolean isLoadAllowed(PositionConfigLoader instance,
                                         BidRequestBuilder request,
                                         PositionConfigBean config) {
        return instance.checkStrategyGate(request, config);
    }
}
