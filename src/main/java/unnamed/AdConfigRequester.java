/*
 * Builds and sends POST requests for ad position configuration and for several smaller JSON
 * endpoints. Every URL comes from buildUrl, which combines a cached identifier, the path from
 * getPath and an endpoint segment, with the debug flag of AppConfig choosing the segment.
 * requestAdConfig builds a protobuf request from a BidRequestBuilder and local caches (recorded
 * strategy ids, first-show statistics, timed ad parameters). It maps the protobuf reply into a
 * PositionConfigBean for the caller. The other send methods post JSON bodies under a fixed retry
 * policy, and results reach callers only through the Volley listeners passed in.
 */
package unnamed;

import com.talratra.guang.convert.Convert;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Response;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

public class AdConfigRequester extends BaseHttpClient {
    /**
     * Initialised once, when the class loads.
     */
    private static final String DECODED_TEXT = StringDecoder.decode("");

    public AdConfigRequester(Context context) {
        super(context);
    }
    /**
     * Building the request has side effects: it records the ad position type and the position id
     * in AdPositionStats. Two calls for the same position can therefore send different first-show
     * flags.
     */
    public void requestAdConfig(BidRequestBuilder bidRequest,
                                Response.Listener<PositionConfigBean> callback, Response.ErrorListener errorListener) {
        long _st = System.currentTimeMillis();
        // Both branches go through buildUrl; the debug flag only selects which decoded segment is
        // passed in.
        String url = AppConfig.getConfig().isDebug() ? buildUrl(StringDecoder.decode("")) : buildUrl(StringDecoder.decode(""));
        // These fields are set on every call. Position, session id and network type pass through
        // Convert.encodeString, realtime bid is always true, and the operation count is cast to
        // int for the proto field.
        AdConfigProto.AdConfigRequest.Builder requestBuilder = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(Convert.encodeString(bidRequest.getPositionId()))
                .setSessionId(Convert.encodeString(bidRequest.getSessionId()))
                .setRealtimeBid(true)
                .setNetworkType(Convert.encodeString(DeviceInfo2.getNetworkType(AppConfig.getApplication())))
                .setOperationCount(
                        (int) AlgStrategyManager.getInstance().getOperationCount())
                .setRealTimeBidType(bidRequest.getRealTimeBidType());
            // Only a position with a recorded id carries the previous strategy id. Otherwise a
            // debug log is written and the field keeps its proto default.
            if (AdPositionCache.containsRecordedId(bidRequest.getPositionId())) {
                requestBuilder.setPreStgId(Convert.encodeString(
                        AdPositionCache.getStgId(bidRequest.getPositionId())));
            } else {
                AppLogger.logDebug(
                        StringDecoder.decode("") + bidRequest.getPositionId(),
                        StringDecoder.decode("") + bidRequest.getPositionId() + StringDecoder.decode(""));
            }
            AdVersionRegistry.TargetInfo rtbInfo = AdVersionRegistry.loadConfig(StringDecoder.decode(""));
            // A missing config maps to -1, so it can never reach the threshold below.
            int c = rtbInfo == null ? -1 : rtbInfo.code;
            // Bid support is set only for a loaded code of 220 or more. For example, 219 leaves
            // the field unset and 220 sets it to true.
            if (c >= 220) {
                requestBuilder.setBidSupport(true);
            }
                // Optional fields are copied only when present: stgType only when positive, and
                // the cache price and max-bid map only when non-null. Zero or null leaves the
                // proto defaults in place.
                if (bidRequest.getStgType() > 0) {
                requestBuilder.setStgType(bidRequest.getStgType());
                }
                if (bidRequest.getCachePrice() != null) {
                requestBuilder.setCachePrice(bidRequest.getCachePrice());
                }
                if (bidRequest.getMaxBidEcpmMap() != null) {
                requestBuilder.putAllMaxBidEcpmMap(bidRequest.getMaxBidEcpmMap());
                }
                // The timed custom tags are added only when checkExpired returns true.
                boolean isTimedAvailable = AdLoadController.TimedAdFacade.checkExpired();
                if (isTimedAvailable) {
                requestBuilder.putAllCustomTagMap(AdLoadController.TimedAdFacade.getParams());
                }
                if (bidRequest.getAdPositionType() > 0) {
                    // This check must run before recordShowType, so the flag reflects the state
                    // before this request rather than the record just written.
                    boolean isFirstAdPos = !AdPositionStats.hasShownType(bidRequest.getAdPositionType());
                    requestBuilder.setFirstAdPositionType(isFirstAdPos ? 1 : 0);
                    AdPositionStats.recordShowType(bidRequest.getAdPositionType());
                }
                    requestBuilder.setFirstSessionId(Convert.encodeString(AdPositionCache.getCachedDeviceId()));
                    // The flag is 1 when AdPositionStats.isFirstAdPos returns false, and only in
                    // that case is the position recorded.
                    boolean isFirstAdPos = !AdPositionStats.isFirstAdPos(bidRequest.getPositionId());
                    requestBuilder.setFirstAdPosId(isFirstAdPos ? 1 : 0);
                    if (isFirstAdPos) {
                        AdPositionStats.recordAdPosition(bidRequest.getPositionId());
                    }
                    boolean hasCache = AdPoolManager2.getInstance().hasCachedAd(bidRequest.getPositionId());
                    // Without a cached ad the policy stays null and null is handed to
                    // setRetryPolicy.
                    RetryLoggingPolicy retryPolicy = null;
        if (hasCache) {
            AdPositionConfig config = AdPositionCache.loadAdConfigFromStore();
            // A stored timeout is used only when the config exists and the value is positive;
            // otherwise 5000 ms applies. For example, timeoutMillis of 0 gives 5000, with no
            // retries and a backoff multiplier of 1.0.
            int timeout = (config != null && config.timeoutMillis > 0) ? config
                    .timeoutMillis : 5000;

            retryPolicy = new RetryLoggingPolicy(timeout, 0, 1.0f);
        }

        // The reply is parsed against the AdConfigResp default instance. A null callback still
        // sends the request, but the response is then neither mapped nor delivered. errorListener
        // is passed through unchanged.
        ProtoRequestFactory.<AdConfigProto.AdConfigResp>newBuilder(AppConfig.getApplication(),
                        AdConfigProto.AdConfigResp.getDefaultInstance())
                .setBody(requestBuilder.build()).setUrl(url)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(retryPolicy)
                .setCallback(resp -> {
                    // This timing covers the ResponseMapper mapping plus the caller's onResponse.
                    long _st1 = System.currentTimeMillis();
                    if (callback !=
                            null) {
                        PositionConfigBean positionConfigBean =
                                ResponseMapper.map(resp);
                        callback.onResponse(positionConfigBean);
                    }
                    long _et1 = System.currentTimeMillis();
                    long _ct1 = _et1 - _st1;
                    if (_ct1 > 1737613215966L) {
                        System.out.println(_ct1 + "");
                    }
                }).setErrorListener(errorListener).build().send();
        // This measures only building and dispatching the request, not waiting for the response.
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613215966L) {
            System.out.println(_ct + "");
        }
    }

    /**
     * JSON counterpart of requestAdConfig, carrying position, session id, network type, operation
     * count, the optional strategy id and the same 220 bid-support rule. Any exception while
     * building or sending is passed to errorListener as a VolleyError, so errorListener must be
     * non-null.
     */
    public void sendConfigRequest(String position, String sessionId, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long _st = System.currentTimeMillis();
        String url = AppConfig.getConfig().isDebug() ?
                buildUrl(StringDecoder.decode("")) :
                buildUrl(StringDecoder.decode(""));
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put(StringDecoder.decode(""), position);
            paramJson.put(StringDecoder.decode(""), sessionId);
            // The (Object) cast selects the JSONObject.put(String, Object) overload.
            paramJson.put(StringDecoder.decode(""),
                    (Object) DeviceInfo2.getNetworkType(AppConfig.getApplication()));
            paramJson.put(StringDecoder.decode(""),
                    AlgStrategyManager.getInstance().getOperationCount());
            if (AdPositionCache.containsRecordedId(position)) {
                paramJson.put(StringDecoder.decode(""), AdPositionCache.getStgId(position));
            } else {
                AppLogger.logDebug(
                        StringDecoder.decode("") + position,
                        StringDecoder.decode("") + position + StringDecoder.decode(""));
            }
            AdVersionRegistry.TargetInfo rtbInfo = AdVersionRegistry.loadConfig(StringDecoder.decode(""));
            int c = rtbInfo == null ? -1 : rtbInfo.code;
            if (c >= 220) {
                paramJson.put(StringDecoder.decode(""), true);
            }
            // Fixed Volley policy: 15000 ms initial timeout, up to 3 retries and a backoff
            // multiplier of 1.0.
            JsonRequestBuilder.createBuilder(AppConfig.getApplication()).setUrl(url)
                    .setBody(paramJson)
                    .setCallback(callback)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f))
                    .build().send();
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }

        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613215966L) {
            System.out.println(_ct + "");
        }
    }

    /**
     * Supplies the path segment that buildUrl places between the cached id and the endpoint
     * segment; it is decoded again on every call.
     */
    @Override
    public String getPath() {
        long _st = System.currentTimeMillis();
        String ret = StringDecoder.decode("");
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613215966L) {
            System.out.println(_ct + "");
        }
        return ret;
    }

    /**
     * Timed parameters are written into the body by updateConfig only when checkExpired is true.
     * That step runs outside the try, so exceptions there reach the caller, not errorListener.
     */
    public void sendReportRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long _st = System.currentTimeMillis();
        String url = AppConfig.getConfig().isDebug() ?
                        buildUrl(StringDecoder.decode("")) :
                        buildUrl(StringDecoder.decode(""));
        JSONObject paramJson = new JSONObject();
        boolean isTimedAvailable = AdLoadController.TimedAdFacade.checkExpired();
            if (isTimedAvailable) {
            AdLoadController.TimedAdFacade.updateConfig(paramJson);
            }
        try {
            paramJson.put(StringDecoder.decode(""),
                    (Object) AlgStrategyManager.getInstance().getOperationCount());
            JsonRequestBuilder.createBuilder(AppConfig.getApplication()).setUrl(url)
                    .setBody(paramJson)
                    .setCallback(callback)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f))
                    .build().send();
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }

        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613215966L) {
            System.out.println(_ct + "");
        }
    }

    /**
     * Sends an empty JSON body. Because there is no try block, exceptions propagate to the caller.
     */
    public void sendBasicRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long _st = System.currentTimeMillis();
        String url = AppConfig.getConfig().isDebug() ?
                buildUrl(StringDecoder.decode("")) :
                buildUrl(StringDecoder.decode(""));
        JSONObject paramJson = new JSONObject();

        JsonRequestBuilder.createBuilder(AppConfig.getApplication()).setUrl(url)
                .setBody(paramJson)
                .setCallback(callback)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f))
                .build().send();

        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613215966L) {
            System.out.println(_ct + "");
        }
    }

    /**
     * Every endpoint method routes through here: DeviceInfoHelper.buildSignSource combines the
     * cached id, getPath() and the segment s into the final URL.
     */
    @Override
    public String buildUrl(String s) {
        long _st = System.currentTimeMillis();
        String ret = DeviceInfoHelper.buildSignSource(
                DeviceInfoHelper.getCachedId(), getPath(), s
        );
        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613215966L) {
            System.out.println(_ct + "");
        }
        return ret;
    }

    /**
     * Same shape as sendBasicRequest, an empty JSON body with the fixed retry policy, but a
     * different endpoint segment.
     */
    public void sendStatsRequest(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long _st = System.currentTimeMillis();
        String url = AppConfig.getConfig().isDebug() ?
                buildUrl(StringDecoder.decode("")) :
                buildUrl(StringDecoder.decode(""));
        JSONObject paramJson = new JSONObject();

        JsonRequestBuilder.createBuilder(AppConfig.getApplication()).setUrl(url)
                .setBody(paramJson)
                .setCallback(callback)
                .setErrorListener(errorListener)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f))
                .build().send();

        long _et = System.currentTimeMillis();
        long _ct = _et - _st;
        if (_ct > 1737613215966L) {
            System.out.println(_ct + "");
        }
    }
}
