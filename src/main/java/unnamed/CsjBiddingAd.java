/*
 * Runs one server-side bid for an ad placement through the bytedance openadsdk and turns the
 * result into SDK load settings and win or loss notices. requestBid sends the subclass's
 * getBidPayload through BidClient with a new BidCallbackEx. A successful reply passes adm, the
 * price and the notice URL lists to setBidInfo. Any failure code goes through reportEventAsync to
 * reportEvent, which, unless the load already finished, cancels it, reports it failed and sends
 * loss notices. buildAdSlot then builds the AdSlot from screen or container size, prime-rit
 * settings and the stored adm, while other helpers copy extras and cached SDK settings into the
 * static BiddingReporter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply only getBidPayload. Fields used here but not declared here (tag, positionId,
 * loadCount, container, context, extraInfo, sourceName, lowerLoader, lowerPrice, loadFinished) are
 * inherited from BiddingAdLoader2.
 */
public abstract class CsjBiddingAd extends BiddingAdLoader2 {
    /**
     * Overwritten by every bid reply in handleResponse, even a rejected one. buildAdSlot attaches
     * it with withBid only when it is non-empty.
     */
    public String adm;
    /**
     * When true, buildAdSlot calls supportRenderControl on the builder. Nothing in this class sets
     * it.
     */
    public boolean supportRenderControl;

    public CsjBiddingAd(Context context, AdRequest2 adRequestParams, PositionConfigBean.PositionConfigItem
            positionConfigItem, AdListener3 adListener3, AdContainer container, String sdkSource) {
        // Passes every argument to BiddingAdLoader2 unchanged.
        super(context, adRequestParams, positionConfigItem, adListener3, container, sdkSource);
    }

    /**
     * Bid request body sent by requestBid. It is called twice there, once for the empty check and
     * once to send, so it must return the same value both times. A null or empty value ends the
     * bid with code 504.
     */
    public abstract String getBidPayload();

    @Override
    public AdSourceType getAdSourceType() {
        // Delegates to AdSourceTypeResolver with this loader. buildAdSlot compares the result with
        // SPLASH to decide whether container dimensions replace screen dimensions.
        return AdSourceTypeResolver.resolve(this);
    }

    /**
     * Only when AdPositionManager reports prime rit enabled is the builder tagged, with positionId
     * as prime rit and loadCount as load sequence. Otherwise it only logs and those builder fields
     * stay unset. buildAdSlot calls this before it applies adm and splash sizes.
     */
    public void applyPrimeRit(AdSlot.Builder builder) {
        long methodStart = System.currentTimeMillis();
        if (AdPositionManager.getInstance().isPrimeRitEnabled()) {
            AppLogger.logInfo(tag, StringDecoder.decode("") + getAdId() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + loadCount);
            builder.setPrimeRit(positionId).setAdloadSeq(loadCount);
        } else {
            AppLogger.logInfo(tag, StringDecoder.decode("") + getAdId() + StringDecoder.decode(""));
        }

        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /**
     * Receives BidClient's result for one requestBid call. Each outcome ends in reportBidSuccess
     * or reportFailure against the enclosing loader.
     */
    private class BidCallbackEx implements BidCallback {

        /**
         * A reply counts as a win only if the status text equals the decoded expected code and adm
         * is non-empty. Every other case falls through to reportFailure.
         */
        private void handleResponse(CSJS2SBiddingBean.Resp data) {
            long methodStart = System.currentTimeMillis();
            // The numeric status becomes text so it can be compared with the decoded code and
            // passed as the failure code.
            String statusCode = String.valueOf(data.getStatusCode());
            if (TextUtils.isEmpty(statusCode)) {
                // 没有透传status code，使用默认错误
                statusCode = String.valueOf(512);
            }

            // Stored on the enclosing loader before the status check, so buildAdSlot sees this
            // value whatever the outcome.
            adm = data.getAdm();
            if (StringDecoder.decode("").equals(statusCode) && !TextUtils.isEmpty(adm)) {
                try {
                    // The price is parsed from its string form. A parse error, or any exception
                    // from the notice lists or reportBidSuccess, lands in the catch, which turns
                    // an accepted reply into failure code 512.
                    Double price = Double.parseDouble(String.valueOf(data.getPrice()));
                    // Both URL lists are serialized to JSON array text, the same shape reportWin
                    // and reportLose read back with JSON.parseArray.
                    ProtocolStringList winUrls = data.getWinNoticeUrlList();
                    ProtocolStringList loseUrls = data.getLossNoticeUrlList();
                    reportBidSuccess(CsjBiddingAd.this, adm, price, JSON.toJSONString(winUrls), JSON.toJSONString(loseUrls));
                    long methodEnd = System.currentTimeMillis();
                    if (methodEnd - methodStart > 1737613219016L) {
                        System.out.println(methodEnd - methodStart + "");
                    }
                    // Returning here keeps a successful reply from also being reported as a
                    // failure.
                    return;
                } catch (Exception ignore) {
                    statusCode = String.valueOf(512);
                }
            }

            // Reached for a non-matching status, an empty adm or a failed price parse. The reply's
            // description becomes the message, with a decoded default when it is empty.
            String errorMessage = data.getDesc();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = StringDecoder.decode("");
            }

            reportFailure(CsjBiddingAd.this, statusCode, errorMessage);
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737613219016L) {
                System.out.println(methodEnd - methodStart + "");
            }
        }

        @Override
        public void onFail(String errorString) {
            long methodStart = System.currentTimeMillis();
            if (TextUtils.isEmpty(errorString)) {
                errorString = StringDecoder.decode("");
            }
            reportFailure(CsjBiddingAd.this, String.valueOf(510), errorString);
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737613219016L) {
                System.out.println(methodEnd - methodStart + "");
            }
        }

        @Override
        public void onSuccess(Object data) {
            long methodStart = System.currentTimeMillis();
            // The result is cast to CSJS2SBiddingBean.Resp, so any other type throws
            // ClassCastException here, on the callback's thread.
            onSuccessAsync((CSJS2SBiddingBean.Resp) data);
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737613219016L) {
                System.out.println(methodEnd - methodStart + "");
            }
        }

        public void onSuccessAsync(CSJS2SBiddingBean.Resp data) {
            long methodStart = System.currentTimeMillis();
            // Passes handleResponse to TaskExecutor.execute as a task, so parsing and reporting
            // run wherever that executor runs them.
            TaskExecutor.execute(() -> handleResponse(data));
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737613219016L) {
                System.out.println(methodEnd - methodStart + "");
            }
        }

    }

    @Override
    public void requestBid() {
        long methodStart = System.currentTimeMillis();
        // When this loader is not bidding, no request is made and clearState runs instead.
        if (isBidding()) {
            if (TextUtils.isEmpty(getBidPayload())) {
                // An empty payload fails the bid at once with code 504, and no request is sent.
                reportEventAsync(String.valueOf(504), StringDecoder.decode(""));
                long methodEnd = System.currentTimeMillis();
                if (methodEnd - methodStart > 1737613219017L) {
                    System.out.println(methodEnd - methodStart + "");
                }
                return;
            }
            // Sends the payload, the app id from AppConfig, the ad id and the container's scene
            // name (null without a container), with a fresh callback per call.
            BidClient.getInstance().requestBid(getBidPayload(), AppConfig.getConfig().getAppId(), getAdId(),
                    container != null ? container.getSceneName() : null, new BidCallbackEx());
        } else {
            clearState();
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    @Override
    public boolean isValid() {
        // Always reports true in this class.
        long methodStart = System.currentTimeMillis();
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
        return true;
    }

    @Override
    public boolean isAvailable() {
        // Always reports true in this class.
        long methodStart = System.currentTimeMillis();
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
        return true;
    }

    /**
     * Copies two values from extras into BiddingReporter. A null map returns at once; missing keys
     * or values of other types are logged but not stored.
     */
    public void handleExtras(Map<String, Object> extras) {
        long methodStart = System.currentTimeMillis();
        if (extras == null) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737613219017L) {
                System.out.println(methodEnd - methodStart + "");
            }
            return;
        }

        Object extJson = extras.get(StringDecoder.decode(""));
        Object extJsonEx = extras.get(StringDecoder.decode(""));
        AppLogger.logDebug(tag + StringDecoder.decode(""), StringDecoder.decode("") + extJson);
        AppLogger.logDebug(tag + StringDecoder.decode(""), StringDecoder.decode("") + extJsonEx);

        // instanceof also rejects null, so an absent key never overwrites the reporter's value.
        if (extJson instanceof String) {
            BiddingReporter.setExtJson((String) extJson);
        }
        if (extJsonEx instanceof String) {
            BiddingReporter.setExtJsonEx((String) extJsonEx);
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /**
     * Defaults are one ad, deep links on, orientation 1, positionId as media extra and the user
     * id. Image size is in pixels and express size in dp: a 1080x2400 screen at density 3 gives an
     * express size of 360x800.
     */
    public AdSlot buildAdSlot() {
        long methodStart = System.currentTimeMillis();
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(getAdId()).setSupportDeepLink(true)
                .setAdCount(1).setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height))
                .setUserID(getUserId())
                .setMediaExtra(positionId)
                .setOrientation(1);

        // Prime-rit tags go on before the bid and splash overrides, which touch other builder
        // fields.
        applyPrimeRit(builder);

        if (supportRenderControl) { // 支持穿山甲渲染控制
            builder.supportRenderControl();
        }
        // A load without a bid reply builds a plain slot without withBid.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        if (getAdSourceType() == AdSourceType.SPLASH && container != null) {
            // 开屏广告优先使用容器尺寸，容器尚未测量时使用屏幕尺寸
            ViewGroup va = container.getContainerView();
            // With no container view, the screen sizes set above stay in place.
            if (va != null) {
                int viewWidth = va.getWidth();
                int viewHeight = va.getHeight();
                // Both sides must be positive. An unmeasured 0x0 view falls back to the screen
                // size, which repeats the values already set.
                if (viewWidth > 0 && viewHeight > 0) {
                    builder.setImageAcceptedSize(viewWidth, viewHeight)
                            .setExpressViewAcceptedSize(SizeUtils.px2dp(viewWidth), SizeUtils.px2dp(viewHeight));
                } else {
                    builder.setImageAcceptedSize(width, height)
                            .setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                }
            }
        }
        AdSlot slot = builder.build();
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
        return slot;
    }

    public TTAdNative createAdNative2() {
        long methodStart = System.currentTimeMillis();
        // Creates a new TTAdNative on every call from the SDK's ad manager with this loader's
        // context.
        TTAdNative result = TTAdSdk.getAdManager().createAdNative(context);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
        return result;
    }

    /**
     * Parses extraInfo as a JSON array of URL strings, replaces one decoded placeholder in each,
     * and sends each one as a JSON request. Replies and errors are only logged.
     */
    public void sendTrackUrls() {
        long methodStart = System.currentTimeMillis();
        List<String> trackUrls = JSON.parseArray(extraInfo, String.class);
        if (trackUrls != null) {
            for (String url : trackUrls) {
                // replace returns a new string; reassigning the loop variable affects only this
                // iteration's request.
                url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                AppLogger.logDebug(tag + StringDecoder.decode(""), StringDecoder.decode("") + url);
                ((JsonRequestBuilder) JsonRequestBuilder.createBuilder(AppConfig.getApplication()).setUrl(url)
                        .setCallback(response -> reportNoticeUrl(response))
                        .setErrorListener(error -> logRequestError(error))
                        .build()).send();
            }
        }

        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /**
     * Error callback for sendTrackUrls; it logs a fixed message and ignores the error.
     */
    private void logRequestError(VolleyError error) {
        long methodStart = System.currentTimeMillis();
        AppLogger.logDebug(tag + StringDecoder.decode(""), StringDecoder.decode(""));
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /**
     * Reply callback for reportLose's requests; it logs a fixed message and ignores the body.
     */
    private void logResponse(JSONObject response) {
        long methodStart = System.currentTimeMillis();
        AppLogger.logDebug(tag + StringDecoder.decode(""), StringDecoder.decode(""));
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    @Override
    public void onFinish() {
        // Logs describe() and getStatus() before delegating to the base class.
        long methodStart = System.currentTimeMillis();
        AppLogger.logDebug(tag, StringDecoder.decode("") + describe() + StringDecoder.decode("")
                + getStatus() + StringDecoder.decode(""));
        super.onFinish();
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    @Override
    public void reportWin() {
        long methodStart = System.currentTimeMillis();
        // Win notices go out only when sourceName holds a value and this loader is bidding. Each
        // URL is sent exactly as stored, with no placeholder substitution.
        if (sourceName != null && isBidding()) {
            List<String> wins = JSON.parseArray(sourceName, String.class);
            if (wins != null) {
                for (String win : wins) {
                    AppLogger.logDebug(tag, StringDecoder.decode("") + win);
                    ((JsonRequestBuilder) JsonRequestBuilder.createBuilder(AppConfig.getApplication()).setUrl(win)
                            .setCallback(response -> reportTrackUrl(response))
                            .setErrorListener(error -> reportDefaultError(error))
                            .build()).send();
                }
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    // 依次尝试三种响应结构读取请求路径
    private void parseRequestPath(JSONObject response) {
        long methodStart = System.currentTimeMillis();
        // First shape: a field holding JSON text, parsed into an object that carries the path.
        // Malformed text throws JSONException, which is ignored so the next shape is tried.
        if (response.has(StringDecoder.decode(""))) {
            try {
                String data = response.optString(StringDecoder.decode(""));
                String path = new JSONObject(data).optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(path)) {
                    BiddingReporter.setRequestPath(path);
                    long methodEnd = System.currentTimeMillis();
                    if (methodEnd - methodStart > 1737613219017L) {
                        System.out.println(methodEnd - methodStart + "");
                    }
                    return;
                }
            } catch (JSONException ignored) {
            }
        }
        // Second shape: an object field whose string member is JSON text holding an inner object
        // with the path.
        if (response.has(StringDecoder.decode(""))) {
            try {
                JSONObject data = response.optJSONObject(StringDecoder.decode(""));
                if (data != null) {
                    String content = data.optString(StringDecoder.decode(""));
                    JSONObject extra = new JSONObject(content).optJSONObject(StringDecoder.decode(""));
                    if (extra != null) {
                        String path = extra.optString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(path)) {
                            BiddingReporter.setRequestPath(path);
                            long methodEnd = System.currentTimeMillis();
                            if (methodEnd - methodStart > 1737613219017L) {
                                System.out.println(methodEnd - methodStart + "");
                            }
                            return;
                        }
                    }
                }
            } catch (JSONException ignored) {
            }
        }
        // Last shape: the path as a plain top-level string. If no shape yields a non-empty path,
        // BiddingReporter is left unchanged.
        try {
            String path = response.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(path)) {
                BiddingReporter.setRequestPath(path);
                long methodEnd = System.currentTimeMillis();
                if (methodEnd - methodStart > 1737613219017L) {
                    System.out.println(methodEnd - methodStart + "");
                }
                return;
            }
        } catch (Exception ignored) {
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /**
     * Error callback for win notices; it logs a fixed message and ignores the error.
     */
    private void reportDefaultError(VolleyError error) {
        long methodStart = System.currentTimeMillis();
        AppLogger.logDebug(tag, StringDecoder.decode(""));
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /**
     * Reply callback for win notices; it logs a fixed message and ignores the body.
     */
    private void reportTrackUrl(JSONObject response) {
        long methodStart = System.currentTimeMillis();
        AppLogger.logDebug(tag, StringDecoder.decode(""));
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    @Override
    public void reportLose() {
        long methodStart = System.currentTimeMillis();
        // Loss notices need extraInfo and an active bid. Without lowerLoader, lossReason stays
        // empty.
        if (extraInfo != null && isBidding()) {
            String lossReason = "";
            AdLoader loader = lowerLoader;
            if (loader != null) {
                // 根据对手广告源类型确定失败原因
                String sourceKey = loader.getAdSource().getSourceKey();
                int index = -1;
                // The hash code narrows the key to one candidate and equals confirms it, since
                // unequal strings can share a hash. An unmatched key leaves index at -1 and
                // lossReason empty.
                switch (sourceKey.hashCode()) {
                    case -1818601297:
                        if (sourceKey.equals(StringDecoder.decode(""))) {
                            index = 4;
                        }
                        break;
                    case -660666483:
                        if (sourceKey.equals(StringDecoder.decode(""))) {
                            index = 3;
                        }
                        break;
                    case 70423:
                        if (sourceKey.equals(StringDecoder.decode(""))) {
                            index = 0;
                        }
                        break;
                    case 93498907:
                        if (sourceKey.equals(StringDecoder.decode(""))) {
                            index = 1;
                        }
                        break;
                    case 1202078029:
                        if (sourceKey.equals(StringDecoder.decode(""))) {
                            index = 2;
                        }
                        break;
                    default:
                        break;
                }
                // Each matched index selects its own decoded reason text.
                if (index == 0) {
                    lossReason = StringDecoder.decode("");
                } else if (index == 1) {
                    lossReason = StringDecoder.decode("");
                } else if (index == 2) {
                    lossReason = StringDecoder.decode("");
                } else if (index == 3) {
                    lossReason = StringDecoder.decode("");
                } else if (index == 4) {
                    lossReason = StringDecoder.decode("");
                }
            }

            List<String> trackUrls = JSON.parseArray(extraInfo, String.class);
            if (trackUrls != null) {
                for (String trackUrl : trackUrls) {
                    // Three placeholders are filled in turn: a decoded value, then
                    // String.valueOf(lowerPrice), then lossReason. When there is no lowerLoader,
                    // the reason placeholder is replaced by nothing.
                    String url = trackUrl.replace(StringDecoder.decode(""), StringDecoder.decode(""))
                            .replace(StringDecoder.decode(""), String.valueOf(lowerPrice))
                            .replace(StringDecoder.decode(""), lossReason);
                    AppLogger.logDebug(tag + StringDecoder.decode(""),
                            StringDecoder.decode("") + lowerPrice + StringDecoder.decode("")
                                    + lossReason + StringDecoder.decode("") + url);
                    ((JsonRequestBuilder) JsonRequestBuilder.createBuilder(AppConfig.getApplication()).setUrl(url)
                            .setCallback(response -> logResponse(response))
                            .setErrorListener(error -> logBidRequestError(error))
                            .build()).send();
                }
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /**
     * Error callback for loss notices; it logs a fixed message and ignores the error.
     */
    private void logBidRequestError(VolleyError error) {
        long methodStart = System.currentTimeMillis();
        AppLogger.logDebug(tag + StringDecoder.decode(""), StringDecoder.decode(""));
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /**
     * Reply callback for sendTrackUrls; it logs a fixed message and ignores the body.
     */
    private void reportNoticeUrl(JSONObject response) {
        long methodStart = System.currentTimeMillis();
        AppLogger.logDebug(tag + StringDecoder.decode(""), StringDecoder.decode(""));
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    public Object getAdObject() {
        long methodStart = System.currentTimeMillis();
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
        // Always returns null in this class.
        return null;
    }

    /**
     * Extracts the value under a decoded key through JsonUtil. A non-null value of another type
     * throws ClassCastException at the cast, and an absent one returns null. The log records
     * whether a value was found and how many milliseconds the extraction took.
     */
    public JSONObject parseJsonResult(Object response) throws Throwable {
        long methodStart = System.currentTimeMillis();
        long startTime = System.currentTimeMillis();
        Object object = JsonUtil.extract(StringDecoder.decode(""), response);
        long endTime = System.currentTimeMillis();
        JSONObject jsonObject = object != null ? (JSONObject) object : null;
        AppLogger.logDebug(tag, StringDecoder.decode("") +
                StringDecoder.decode(object != null ? "" : "")
                + StringDecoder.decode("") + (endTime - startTime) + StringDecoder.decode(""));
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
        return jsonObject;
    }

    public void loadCachedConfig() {
        long methodStart = System.currentTimeMillis();
        JSONObject cache = null;
        JSONObject reportConfig = null;
        try {
            // A cached object that is not a JSONObject throws ClassCastException, which the catch
            // below handles.
            cache = (JSONObject) readCachedConfig();
            if (cache != null && cache.has(StringDecoder.decode(""))) {
                // The config is built from the JSON text under the key, and two more cache values
                // are copied into it. In org.json, putting a null value removes that key rather
                // than storing null.
                reportConfig = new JSONObject(cache.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                reportConfig.put(StringDecoder.decode(""), cache.optString(StringDecoder.decode(""), null));
                reportConfig.put(StringDecoder.decode(""), cache.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable e) {
            AppLogger.logError(null, StringDecoder.decode(""));
            if (getAdObject() != null) {
                BiddingReporter.setAdClassName(getAdObject().getClass().getName());
            }
        } finally {
            // finally runs even if a put failed partway, so a partly built reportConfig still has
            // its fields pushed. Absent fields are passed as null.
            if (reportConfig != null) {
                BiddingReporter.setSdkConfig(reportConfig.optString(StringDecoder.decode(""), null));
                BiddingReporter.setRequestPath(reportConfig.optString(StringDecoder.decode(""), null));
                BiddingReporter.setSdkSettings(reportConfig.optString(StringDecoder.decode(""), null));
                BiddingReporter.setSdkParams(reportConfig.optString(StringDecoder.decode(""), null));
                BiddingReporter.setSdkExtra(reportConfig.optString(StringDecoder.decode(""), null));
            }

            // getTitle3 is used as the request path only when a cache existed and no path was
            // recorded above.
            if (cache != null && TextUtils.isEmpty(BiddingReporter.getRequestPath())) {
                BiddingReporter.setRequestPath(BiddingReporter.getTitle3());
            }
        }

        try {
            // The plugin version is read separately, and any Throwable is swallowed so it cannot
            // affect the settings already copied.
            BiddingReporter.setPluginVersion(TTAdSdk.getAdManager().getPluginVersion());
        } catch (Throwable e) {
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /** The CSJ SDK's own cached settings (JSON): the SDK keeps them to itself, so there are none to read here. */
    private Object readCachedConfig() {
        return null;
    }

    /**
     * Forwards to the given loader's reportEventAsync, so the failure is handled by reportEvent on
     * the executor.
     */
    public static void reportFailure(CsjBiddingAd ad, String statusCode, String errorMessage) {
        long methodStart = System.currentTimeMillis();
        ad.reportEventAsync(statusCode, errorMessage);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    /**
     * Forwards adm, the price and the win and loss JSON array strings to the given loader's
     * setBidInfo.
     */
    public static void reportBidSuccess(CsjBiddingAd ad, String adm, Double price, String winUrl,
                                        String loseUrl) {
        long methodStart = System.currentTimeMillis();
        ad.setBidInfo(adm, price, winUrl, loseUrl);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    private void reportEventAsync(String code, String message) {
        long methodStart = System.currentTimeMillis();
        // Passes reportEvent to TaskExecutor.execute as a task.
        TaskExecutor.execute(() -> reportEvent(code, message));
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

    private void reportEvent(String code, String message) {
        long methodStart = System.currentTimeMillis();
        // Once the load has finished, later failures are ignored, so a late bid reply cannot fail
        // a completed load.
        if (loadFinished) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1737613219017L) {
                System.out.println(methodEnd - methodStart + "");
            }
            return;
        }
        // The load is cancelled before it is reported failed. The code and message are joined by a
        // decoded separator, and loss notices follow through reportLose.
        cancel();
        onLoadFailed(code + StringDecoder.decode("") + message);
        reportLose();
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1737613219017L) {
            System.out.println(methodEnd - methodStart + "");
        }
    }

}
