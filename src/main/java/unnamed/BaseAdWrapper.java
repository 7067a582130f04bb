/*
 * Drives one GDT ad source through server-side bidding and reports how each auction ends. When the
 * SDK is ready and the position is in bidding mode, requestBid gets a buyer id from the SDK, sends
 * it through GdtBiddingClient, and hands the first returned bid (token, price in cents, win and
 * lose URLs) to setBidInfo, or records a failure and calls onFinish. Later, onBidWon, onBidLost,
 * reportWin and reportLose fill macros in the stored notice URLs and send them with Volley.
 * Non-bidding sources skip the request and only load the ad after the wrapper auction decides.
 * Subclasses supply requestAd and handleResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通广告源基类：竞价请求与竞价结果上报
 */
public abstract class BaseAdWrapper extends BiddingAdLoader2 {

    /**
     * Placeholder tokens searched for in the notice URL templates. sendBidResult replaces
     * priceMacro, messageMacro and codeMacro in extraInfo; reportWin replaces priceMacro and
     * indexMacro in sourceName.
     */
    private static final String priceMacro = StringDecoder.decode("");
    private static final String indexMacro = StringDecoder.decode("");
    private static final String messageMacro = StringDecoder.decode("");
    private static final String codeMacro = StringDecoder.decode("");

    /**
     * Weak cache of the host Activity, so this wrapper does not keep a finished screen alive;
     * getActivity fills it and refills it once it has been cleared.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Field initializers run after the superclass constructor returns, so positionConfigItem must
     * already be set there. A value of 1 (StatusCodes.MODE_BIDDING) selects server bidding; any
     * other value is treated as a normal waterfall source.
     */
    public final int bidMode = positionConfigItem.getBidStrategyType();

    public BaseAdWrapper(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem,
                         AdListener3 callback, AdContainer container, String businessType) {
        super(context, adRequest, configItem, callback, container, businessType);
        // Resolves and caches the Activity at construction, while the context passed in is still
        // current.
        getActivity();
    }

    /**
     * 请求广告
     */
    public abstract void requestAd();

    /**
     * 处理竞价结果
     *
     * @param erroMsg     错误信息
     * @param requestCode 请求code
     */
    public abstract void handleResult(String erroMsg, int requestCode);

    /**
     * 汇报竞价失败
     */
    @Override
    public void reportLose() {
        // The loss notice carries the name of the loader ranked below this one (empty if there is
        // none), uses lowerPrice as the price slot, and sets flag 1. sendBidResult drops the
        // notice unless the source is ready, in bidding mode and has a notice URL.
        final long loseRequestTime = System.currentTimeMillis();
        String message = lowerLoader != null ? lowerLoader.getSourceName() : "";
        sendBidResult(message, lowerPrice, 1);
        final long loseEndTime = System.currentTimeMillis();
        long loseDuration = loseEndTime - loseRequestTime;
        if(loseDuration > 1737613208936L){
            System.out.println(loseDuration+"");
        }
    }

    /**
     * 汇报竞胜后价格
     *
     * @param maxPrice 最大竞价
     * @param nextBid  价格字符串
     */
    public void reportPrice(int maxPrice, String nextBid) {
        final long reportPriceRequestTime = System.currentTimeMillis();
        // When the source is ready in bidding mode, the server bid price is used. With a ready
        // source in another mode, maxPrice is in cents, so 1234 becomes 12.34; -1
        // (StatusCodes.NO_PRICE) leaves the ecpm unchanged. If the source is not ready, nextBid is
        // parsed as a double, and a null or non-numeric string is ignored.
        if (adStatus() == 5) {
            if (bidMode == 1) {
                Double price = bidPrice;
                if (price != null) {
                    setBidEcpm(price);
                }
            } else {
                if (maxPrice != -1) {
                    setBidEcpm(maxPrice / 100.0);
                }
            }
        } else {
            try {
                setBidEcpm(Double.valueOf(nextBid));
            } catch (Exception ignore) {
            }
        }
        final long reportPriceRequestEndTime = System.currentTimeMillis();
        long reportPriceDuration = reportPriceRequestEndTime - reportPriceRequestTime;
        if(reportPriceDuration > 1737613208936L){
            System.out.println(reportPriceDuration+"");
        }
    }

    /**
     * 是否为竞价模式
     */
    @Override
    public boolean isValid() {
        final long isValidRequestTime = System.currentTimeMillis();
        // True only for bidding-mode sources. onBidWon and onBidLost use the negation to act only
        // for normal sources.
        boolean isValid = bidMode == 1;
        final long isValidRequestEndTime = System.currentTimeMillis();
        long isValidDuration = isValidRequestEndTime - isValidRequestTime;
        if(isValidDuration > 1737613208935L){
            System.out.println(isValidDuration+"");
        }
        return isValid;
    }

    /**
     * 请求竞价
     */
    @Override
    public void requestBid() {
        final long requestBidRequestTime = System.currentTimeMillis();
        // Without an initialized SDK no bid can be made, so stale token and price are cleared and
        // the bidding phase ends at once.
        if (adStatus() != 5) {
            requestId = null;
            bidPrice = null;
            onFinish();
            final long requestBidRequestEndTime = System.currentTimeMillis();
            long requestBidDuration = requestBidRequestEndTime - requestBidRequestTime;
            if(requestBidDuration > 1737613208935L){
                System.out.println(requestBidDuration+"");
            }
            return;
        }
        if (bidMode == 1) {
            // 竞价广告源：请求竞价
            Map<String, Object> extraInfos = new HashMap<>();
            // The SDK builds the buyer id that the bidding server needs. An empty id ends the
            // phase with a summary note and sends no request.
            String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(extraInfos) ;
            if (TextUtils.isEmpty(buyerId)) {
                statistics.setSummary3(StringDecoder.decode(""));
                onFinish();
                final long requestBidRequestEndTime = System.currentTimeMillis();
                long requestBidDuration = requestBidRequestEndTime - requestBidRequestTime;
                if(requestBidDuration > 1737613208935L){
                    System.out.println(requestBidDuration+"");
                }
                return;
            }
            // The request uses the app id from the SDK initializer, the position's ad id, the
            // buyer id and the cached device id. Either callback method decides what happens next.
            GdtBiddingClient.getInstance()
                    .requestBidding(getChannelId(), getAdId(), buyerId, DeviceInfoHelper.getCachedId(), new BidCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            final long onSuccessRequestTime = System.currentTimeMillis();
                            // The client is expected to deliver the parsed bidding response; any
                            // other type makes this cast throw.
                            final GDTS2SBiddingBean.Resp resp = (GDTS2SBiddingBean.Resp) data;
                            handleSuccess(resp);
                            final long onSuccessRequestEndTime = System.currentTimeMillis();
                            long onSuccessDuration = onSuccessRequestEndTime - onSuccessRequestTime;
                            if(onSuccessDuration > 1737613208934L){
                                System.out.println(onSuccessDuration+"");
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            final long onFailRequestTime = System.currentTimeMillis();
                            // A request that failed before any response is reported with code 510,
                            // and 512 is used for a response without a usable bid.
                            String errorCode = String.valueOf(510);
                            postFailure(errorCode, message);
                            final long onFailRequestEndTime = System.currentTimeMillis();
                            long onFailDuration = onFailRequestEndTime - onFailRequestTime;
                            if(onFailDuration > 1737613208934L){
                                System.out.println(onFailDuration+"");
                            }
                        }

                        public void handleSuccess(GDTS2SBiddingBean.Resp resp) {
                            final long handleSuccessRequestTime = System.currentTimeMillis();
                            // Parsing and reporting run on TaskExecutor, not on the thread that
                            // delivered the network callback.
                            TaskExecutor.execute(() -> {
                                // 处理竞价请求成功后返回的结果
                                handleBidResponse(resp);
                            });
                            final long handleSuccessRequestEndTime = System.currentTimeMillis();
                            long handleSuccessDuration = handleSuccessRequestEndTime - handleSuccessRequestTime;
                            if(handleSuccessDuration > 1737613208934L){
                                System.out.println(handleSuccessDuration+"");
                            }
                        }

                        private void handleBidResponse(GDTS2SBiddingBean.Resp resp) {
                            final long handleBidResponseRequestTime = System.currentTimeMillis();
                            // The response token becomes the request id for this bid. Only the
                            // first bid of the first seat is used, so for a seat list [[bidA,
                            // bidB], [bidC]] the chosen bid is bidA.
                            String requestId = resp.getToken();
                            List<GDTS2SBiddingBean.SeatBid> seatBidList = resp.getSeatbidList();
                            GDTS2SBiddingBean.Bid ecpmEntity = null;
                            if (!seatBidList.isEmpty()) {
                                List<GDTS2SBiddingBean.Bid> bidList = seatBidList.get(0).getBidList();
                                if (!bidList.isEmpty()) {
                                    ecpmEntity = bidList.get(0);
                                }
                            }

                            // If no bid was found, ecpmEntity is null and reading its price
                            // throws; the catch then falls through to the failure path. Prices
                            // come in cents, so 850 becomes 8.5 before setBidInfo stores it with
                            // the notice URLs.
                            try {
                                if (String.valueOf(ecpmEntity.getPrice()) != null) {
                                    Double bidPrice = ecpmEntity.getPrice() / 100.00;
                                    reportBid(BaseAdWrapper.this, requestId, bidPrice, ecpmEntity.getNurl(), ecpmEntity.getLurl());
                                    final long handleBidResponseRequestEndTime = System.currentTimeMillis();
                                    long handleBidResponseTimeEndDuration = handleBidResponseRequestEndTime - handleBidResponseRequestTime;
                                    if(handleBidResponseTimeEndDuration > 1737613208934L){
                                        System.out.println(handleBidResponseTimeEndDuration+"");
                                    }
                                    return;
                                }
                            } catch (Exception exception) {
                                // 无有效出价时按失败处理
                            }
                            // The no-bid reason (nbr) from the server replaces the default code
                            // when present. A known code also adds its own text to the message,
                            // and an unknown code keeps the base message.
                            String errorCode = String.valueOf(512);
                            String message = StringDecoder.decode("");
                            if (!TextUtils.isEmpty(resp.getNbr())) {
                                errorCode = resp.getNbr();
                                if (StringDecoder.decode("").equals(errorCode)) {
                                    message = message + StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(errorCode)) {
                                    message = message + StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(errorCode)) {
                                    message = message + StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(errorCode)) {
                                    message = message + StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(errorCode)) {
                                    message = message + StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(errorCode)) {
                                    message = message + StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(errorCode)) {
                                    message = message + StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(errorCode)) {
                                    message = message + StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(errorCode)) {
                                    message = message + StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(errorCode)) {
                                    message = message + StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(errorCode)) {
                                    message = message + StringDecoder.decode("");
                                }
                            }
                            postFailure(errorCode, message);
                            final long handleBidResponseRequestEndTime = System.currentTimeMillis();
                            long handleBidResponseTimeEndDuration = handleBidResponseRequestEndTime - handleBidResponseRequestTime;
                            if(handleBidResponseTimeEndDuration > 1737613208934L){
                                System.out.println(handleBidResponseTimeEndDuration+"");
                            }
                        }

                        private void postFailure(String errorCode, String message) {
                            final long postFailureRequestTime = System.currentTimeMillis();
                            // Failure handling is queued on TaskExecutor too, so both the
                            // transport-failure path and the no-bid path end the phase the same
                            // way.
                            TaskExecutor.execute(() -> processFailure(errorCode,message));
                            final long postFailureRequestEndTime = System.currentTimeMillis();
                            long postFailureDuration = postFailureRequestEndTime - postFailureRequestTime;
                            if(postFailureDuration > 1737613208934L){

                                System.out.println(postFailureDuration+"");
                            }
                        }

                        private void processFailure(String errorCode, String message) {
                            final long processFailureRequestTime = System.currentTimeMillis();
                            // The order is: end the bidding phase, record the code and message in
                            // the statistics summary, then send the result notice. The empty
                            // message and price 0 leave the price slot blank, and flag 4 marks a
                            // failed request.
                            invokeLoad(BaseAdWrapper.this);
                            invokeWithMessage(BaseAdWrapper.this, errorCode + StringDecoder.decode("") + message);
                            sendBidResult("", 0, 4);
                            final long processFailureRequestTimeEndTime = System.currentTimeMillis();
                            long processFailureDuration = processFailureRequestTimeEndTime - processFailureRequestTime;
                            if(processFailureDuration > 1737613208934L){
                                System.out.println(processFailureDuration+"");
                            }
                        }
                    });
        } else {
            // 非竞价广告源：清空token和价格
            requestId = null;
            // In non-bidding mode the token and price are cleared, so a value left from a bidding
            // run is never reused.
            bidPrice = null;
            onFinish();
        }
        final long requestBidRequestEndTime = System.currentTimeMillis();
        long requestBidDuration = requestBidRequestEndTime - requestBidRequestTime;
        if(requestBidDuration > 1737613208935L){
            System.out.println(requestBidDuration+"");
        }
    }

    @Override
    public NativeAdLayout wrapCallback(NativeAdLayout original) {
        final long wrapCallbackRequestTime = System.currentTimeMillis();
        // The layout passed in is always wrapped before it is returned to the caller.
        NativeAdLayout nativeAdLayout = new NativeAdLayoutWrapper(original);
        final long wrapCallbackRequestEndTime = System.currentTimeMillis();
        long wrapCallbackDuration = wrapCallbackRequestEndTime - wrapCallbackRequestTime;
        if(wrapCallbackDuration > 1737613208936L){
            System.out.println(wrapCallbackDuration+"");
        }
        return nativeAdLayout;
    }

    public boolean hasActivity() {
        final long hasActivityRequestTime = System.currentTimeMillis();
        // Goes through getActivity, so this can re-resolve and re-cache the Activity when the weak
        // reference has been cleared.
        boolean hasActivity = getActivity() != null;
        final long hasActivityRequestEndTime = System.currentTimeMillis();
        long hasActivityDuration = hasActivityRequestEndTime - hasActivityRequestTime;
        if(hasActivityDuration > 1737613208936L){
            System.out.println(hasActivityDuration+"");
        }
        return hasActivity;
    }

    public void notifyError(int code, String message) {
        final long notifyErrorRequestTime = System.currentTimeMillis();
        // Popup listeners get onShowError; any other listener gets onAdShowFailed. Both receive
        // the same code and message, and nothing is sent when no listener is set.
        if (listener != null) {
            if (listener instanceof PopupListener) {
                PopupListener popupListener = (PopupListener) listener;
                ValueHolder valueHolder = new ValueHolder(code, message);
                popupListener.onShowError(valueHolder);
            } else {
                listener.onAdShowFailed(new ValueHolder(code, message));
            }
        }
        final long notifyErrorRequestEndTime = System.currentTimeMillis();
        long notifyErrorDuration = notifyErrorRequestEndTime - notifyErrorRequestTime;
        if(notifyErrorDuration > 1737613208936L){
            System.out.println(notifyErrorDuration+"");
        }
    }

    /** The GDT SDK's own settings (JSON): the SDK keeps them to itself, so there are none to read here. */
    private Object getSdkConfig() {
        return null;
    }

    public void reportConfig() {
        final long reportConfigRequestTime = System.currentTimeMillis();
        JSONObject configObject = null;
        try {
            // When the SDK config is null, configObject stays null and the finally block sets
            // nothing. In that case only the plugin version below reaches BiddingReporter.
            JSONObject rootJson = (JSONObject) getSdkConfig();
            if (rootJson != null) {
                configObject = new JSONObject();
                configObject.put(StringDecoder.decode(""), rootJson.optString(StringDecoder.decode(""), null));
                configObject.put(StringDecoder.decode(""), rootJson.optString(StringDecoder.decode(""), null));
                // The nested SDK config is stored as a JSON string and parsed again here, with a
                // default text used when the key is absent. A malformed string throws and is
                // caught below, and fields copied before the throw are still reported in finally.
                JSONObject sdkConfig = new JSONObject(rootJson.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                configObject.put(StringDecoder.decode(""), sdkConfig.optString(StringDecoder.decode(""), null));
                configObject.put(StringDecoder.decode(""), sdkConfig.optString(StringDecoder.decode(""), null));
                // The ADN id is read from the top level first. If it is empty, it falls back to a
                // nested position object inside the SDK config.
                String adnId = rootJson.optString(StringDecoder.decode(""), null);
                if (TextUtils.isEmpty(adnId)) {
                    JSONObject positionJobj = sdkConfig.optJSONObject(StringDecoder.decode(""));
                    if (positionJobj != null) {
                        adnId = positionJobj.optString(StringDecoder.decode(""));
                    }
                }
                configObject.put(StringDecoder.decode(""), adnId);
            }
            if (AppConfig.isDebugMode()) {
                AppLogger.logInfo(tag, StringDecoder.decode("") + (configObject != null ? configObject.toString() : StringDecoder.decode("")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.logError(null, StringDecoder.decode(""));
        } finally {
            // Runs after both success and failure, so the values gathered before an exception
            // still reach BiddingReporter.
            if (configObject != null) {
                BiddingReporter.setAppId(configObject.optString(StringDecoder.decode(""), null));
                BiddingReporter.setAppName(configObject.optString(StringDecoder.decode(""), null));
                BiddingReporter.setSdkVersion(configObject.optString(StringDecoder.decode(""), null));
                BiddingReporter.setSdkChannel(configObject.optString(StringDecoder.decode(""), null));
                BiddingReporter.setAdnId(configObject.optString(StringDecoder.decode(""), null));
            }
        }
        try {
            // Kept in its own try, so a failure to read the plugin version does not affect the
            // config reported above.
            BiddingReporter.setPluginVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable e) {
            // ignore
        }
        final long reportConfigRequestEndTime = System.currentTimeMillis();
        long reportConfigDuration = reportConfigRequestEndTime - reportConfigRequestTime;
        if(reportConfigDuration > 1737613208936L){
            System.out.println(reportConfigDuration+"");
        }
    }

    @Override
    public void reportWin() {
        final long reportWinRequestTime = System.currentTimeMillis();
        // sourceName holds the win notice URL template. The win price is sent in cents: an ecpm of
        // 12.34 becomes "1234.00", because BigDecimal keeps the scale of 2. A finalPrice of 0
        // leaves the index slot empty. The template is overwritten in place, so a second call
        // finds no macros left to replace.
        if (sourceName != null) {
            if (adStatus() == 5) {
                if (bidMode == 1) {
                    final BigDecimal winPrice = BigDecimal.valueOf(getEcpm()).multiply(BigDecimal.valueOf(100));
                    sourceName = sourceName.replace(priceMacro, winPrice.toString());
                    sourceName = sourceName.replace(indexMacro, finalPrice == 0 ? "" : String.valueOf(finalPrice));
                    AppLogger.logDebug(tag, StringDecoder.decode("") + finalPrice + StringDecoder.decode("") + sourceName);
                    ((JsonRequestBuilder)
                            JsonRequestBuilder.createBuilder(AppConfig.getApplication())
                                    .setUrl(sourceName)
                                    .setCallback(this::logFailure)
                                    .setErrorListener(this::logError)
                                    .build())
                            .send();
                }
            }
        }
        final long reportWinRequestEndTime = System.currentTimeMillis();
        long reportWinDuration = reportWinRequestEndTime - reportWinRequestTime;
        if(reportWinDuration > 1737613208936L){
            System.out.println(reportWinDuration+"");
        }
    }

    public RewardVideoAD createRewardVideoAD(Context context,
                                             String posId,
                                             RewardVideoADListener listener,
                                             String devExtra) {
        final long createRewardVideoADRequestTime = System.currentTimeMillis();
        Boolean hasActivity;
        // soundMode 0 means the SDK default (null); 1 gives false and any other value gives true.
        // This value is the boolean passed to the RewardVideoAD constructor.
        if (soundMode != 0) {
            hasActivity = soundMode != 1;
        } else {
            hasActivity = null;
        }
        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(devExtra)) {
            if (hasActivity == null) {
                rewardVideoAD = new RewardVideoAD(context,
                        posId,
                        listener);
            } else {
                rewardVideoAD = new RewardVideoAD(context,
                        posId,
                        listener,
                        hasActivity);
            }
        } else {
            // When extra data is present, a boolean must be passed along with it. Mode 0 then
            // passes true instead of leaving the SDK default.
            if (hasActivity != null) {
                rewardVideoAD = new RewardVideoAD(context,
                        posId,
                        listener,
                        hasActivity,
                        devExtra);
            } else {
                rewardVideoAD = new RewardVideoAD(context,
                        posId,
                        listener,
                        true,
                        devExtra);
            }
        }
        // Every reward ad created here carries server-side verification data: the app user id,
        // with this wrapper's positionId as the custom data.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(AppConfig.getUserId())
                .setCustomData(positionId)
                .build();
        rewardVideoAD.setServerSideVerificationOptions(options);
        final long createRewardVideoADRequestEndTime = System.currentTimeMillis();
        long createRewardVideoDuration = createRewardVideoADRequestEndTime - createRewardVideoADRequestTime;
        if(createRewardVideoDuration > 1737613208936L){
            System.out.println(createRewardVideoDuration+"");
        }
        return rewardVideoAD;
    }

    @Override
    public AdSourceType getAdSourceType() {
        final long getAdSourceTypeRequestTime = System.currentTimeMillis();
        // The source type is worked out by AdSourceTypeResolver from this wrapper, not stored in a
        // field.
        AdSourceType adSourceType = AdSourceTypeResolver.resolve(this);
        final long getAdSourceTypeRequestEndTime = System.currentTimeMillis();
        long getAdSourceTypeDuration = getAdSourceTypeRequestEndTime - getAdSourceTypeRequestTime;
        if(getAdSourceTypeDuration > 1737613208936L){
            System.out.println(getAdSourceTypeDuration+"");
        }
        return adSourceType;
    }

    public boolean canShow() {
        final long canShowRequestTime = System.currentTimeMillis();
        // No show condition is checked at this level; subclasses can override it.
        boolean canShow = true;
        final long canShowRequestEndTime = System.currentTimeMillis();
        long canShowDuration = canShowRequestEndTime - canShowRequestTime;
        if(canShowDuration > 1737613208936L){
            System.out.println(canShowDuration+"");
        }
        return canShow;
    }

    /**
     * 转换广点通返回信息
     *
     * @param data 第三方返回数据
     */
    public JSONObject parseResponse(Object data) throws Throwable {
        final long parseResponseRequestTime = System.currentTimeMillis();
        AppLogger.logDebug(tag, StringDecoder.decode(""));
        long start = System.currentTimeMillis();
        // The extracted object is cast to JSONObject, so a result of any other non-null type
        // throws ClassCastException to the caller, as the throws clause allows. A null result
        // gives a null return.
        Object result = JsonUtil.extract(StringDecoder.decode(""), data);
        // Time spent in the extraction alone, in milliseconds, goes into the debug log below.
        long spent = System.currentTimeMillis() - start;
        JSONObject responseObject = result != null ? (JSONObject) result : null;
        AppLogger.logDebug(tag, StringDecoder.decode("") +
                StringDecoder.decode(result != null ? "" : "") +
                StringDecoder.decode("") +
                spent + StringDecoder.decode(""));
        final long parseResponseRequestEndTime = System.currentTimeMillis();
        long parseResponseDuration = parseResponseRequestEndTime - parseResponseRequestTime;
        if(parseResponseDuration > 1737613208936L){
            System.out.println(parseResponseDuration+"");
        }
        return responseObject;
    }

    @Override
    public void onBidLost(AdLoader winner) {
        final long onBidLostRequestTime = System.currentTimeMillis();
        // The superclass runs first. After that, only a non-bidding source whose bid phase has
        // returned reports the loss through handleResult. Its message depends on whether the
        // winner's source type matches one fixed type, and lowerPrice is passed as the code.
        super.onBidLost(winner);
        if (isBidReturned() && !isValid()) {
            String failMsg = winner.getAdSource().getSourceType()
                    .equals(StringDecoder.decode("")) ?
                    StringDecoder.decode("") : StringDecoder.decode("");
            handleResult(failMsg, lowerPrice);
        }
        final long onBidLostRequestEndTime = System.currentTimeMillis();
        long onBidLostDuration = onBidLostRequestEndTime - onBidLostRequestTime;
        if(onBidLostDuration > 1737613208936L){
            System.out.println(onBidLostDuration+"");
        }
    }

    @Override
    public void onBidWon(AdLoader winner) {
        final long onBidWonRequestTime = System.currentTimeMillis();
        // A non-bidding source loads its ad only after it wins. A bidding source does not call
        // requestAd here.
        super.onBidWon(winner);
        if (isBidReturned() && !isValid()) {
            requestAd();
        }
        final long onBidWonRequestEndTime = System.currentTimeMillis();
        long onBidWonDuration = onBidWonRequestEndTime - onBidWonRequestTime;
        if(onBidWonDuration > 1737613208936L){
            System.out.println(onBidWonDuration+"");
        }
    }
    public Activity getActivity() {
        final long getActivityRequestTime = System.currentTimeMillis();
        // 优先使用已缓存的Activity
        if (activityRef != null && activityRef.get() != null) {
            final long getActivityRequestEndTime = System.currentTimeMillis();
            long getActivityDuration = getActivityRequestEndTime - getActivityRequestTime;
            if(getActivityDuration > 1737613208935L){
                System.out.println(getActivityDuration+"");
            }
            return activityRef.get();
        }
        // Falls back to the top Activity when the context is not tied to one. Even a null result
        // is cached, so the next call tries again.
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            // context 不是 Activity 时退回到栈顶页面
            activity = ActivityUtils.getTopActivity();
        }
        activityRef = new WeakReference<>(activity);
        final long getActivityRequestEndTime = System.currentTimeMillis();
        long getActivityDuration = getActivityRequestEndTime - getActivityRequestTime;
        if(getActivityDuration > 1737613208935L){
            System.out.println(getActivityDuration+"");
        }
        return activityRef.get();
    }

    /** Server bidding can run once the GDT SDK has started. */
    public int adStatus() {
        // The SDK is ready only when adSource exists and reports initialized. The literals 5 and 1
        // checked throughout this class are STATUS_READY and MODE_BIDDING.
        return adSource != null && adSource.isInitialized() ? StatusCodes.STATUS_READY : StatusCodes.STATUS_ERROR;
    }

    public interface StatusCodes {
        int LOAD_FAILED = 3;
        int NO_PRICE = -1;
        int STATUS_READY = 5;
        int STATUS_ERROR = 4;
        int MODE_BIDDING = 1;
        int MODE_NORMAL = 2;
    }

    /**
     * 竞价请求成功
     *
     * @param instance 广告源请求单元
     * @param token    竞价返回的token
     * @param price    广告价格
     * @param nurl     竞胜通知URL
     * @param lurl     竞败通知URL
     */
    public static void reportBid(BaseAdWrapper instance, String token, Double price, String nurl, String lurl) {
        final long reportBidRequestTime = System.currentTimeMillis();
        // Stores the token, price and win/lose notice URLs on the wrapper for the wrapper auction
        // and the later reports.
        instance.setBidInfo(token, price, nurl, lurl);
        final long reportBidRequestEndTime = System.currentTimeMillis();
        long reportBidDuration = reportBidRequestEndTime - reportBidRequestTime;
        if(reportBidDuration > 1737613208936L){
            System.out.println(reportBidDuration+"");
        }
    }
    /**
     * 竞价请求结束
     *
     * @param instance 广告源请求单元
     */
    public static void invokeLoad(BaseAdWrapper instance) {
        final long invokeLoadRequestTime = System.currentTimeMillis();
        // Ends the bidding phase for this wrapper in the same way as the direct onFinish calls in
        // requestBid.
        instance.onFinish();
        final long invokeLoadRequestEndTime = System.currentTimeMillis();
        long invokeLoadDuration = invokeLoadRequestEndTime - invokeLoadRequestTime;
        if(invokeLoadDuration > 1737613208936L){
            System.out.println(invokeLoadDuration+"");
        }
    }

    /**
     * 记录竞价失败信息
     *
     * @param instance     广告源请求单元
     * @param errorMessage 错误信息
     */
    public static void invokeWithMessage(BaseAdWrapper instance, String errorMessage) {
        final long invokeWithMessageRequestTime = System.currentTimeMillis();
        // Overwrites any earlier summary, such as the one set when the buyer id is empty.
        instance.statistics.setSummary3(errorMessage);
        final long invokeWithMessageRequestEndTime = System.currentTimeMillis();
        long invokeWithMessageDuration = invokeWithMessageRequestEndTime - invokeWithMessageRequestTime;
        if(invokeWithMessageDuration > 1737613208936L){
            System.out.println(invokeWithMessageDuration+"");
        }
    }

    /**
     * 上报竞价结果
     *
     * @param message     错误信息
     * @param requestCode 请求code
     * @param flag        广告源状态标识
     */
    public void sendBidResult(String message, int requestCode, int flag) {
        final long sendBidResultRequestTime = System.currentTimeMillis();
        // 仅竞价广告源支持该逻辑
        if (extraInfo != null && adStatus() == 5 && bidMode == 1) {
             String indexString = requestCode == 0 ? "" : requestCode + "";
            AppLogger.logDebug(tag + StringDecoder.decode(""),
                    StringDecoder.decode("") +
                            extraInfo + StringDecoder.decode("") +
                            priceMacro + StringDecoder.decode("") +
                            indexString + StringDecoder.decode("") +
                            messageMacro + StringDecoder.decode("") +
                            message + StringDecoder.decode("") +
                            codeMacro + StringDecoder.decode("") + flag);
            extraInfo = extraInfo.replace(priceMacro, indexString);
            extraInfo = extraInfo.replace(messageMacro, message);
            extraInfo = extraInfo.replace(codeMacro, flag + "");
            AppLogger.logDebug(tag + StringDecoder.decode(""),
                    StringDecoder.decode("") +
                            requestCode + StringDecoder.decode("") +
                            extraInfo);
            ((JsonRequestBuilder)
                    JsonRequestBuilder.createBuilder(AppConfig.getApplication())
                            .setUrl(extraInfo)
                            .setCallback(rep -> logSuccess(rep))
                            .setErrorListener(error -> logVolleyError(error))
                            .build())
                    .send();
        }
        final long sendBidResultRequestEndTime = System.currentTimeMillis();
        long sendBidResultDuration = sendBidResultRequestEndTime - sendBidResultRequestTime;
        if(sendBidResultDuration > 1737613208936L){
            System.out.println(sendBidResultDuration+"");
        }
    }

    /**
     * 竞价结果上报成功后的回调
     *
     * @param response 响应结果
     */
    private void logSuccess(JSONObject response) {
        final long logSuccessRequestTime = System.currentTimeMillis();
        // Success callback for the bid result notices sent by sendBidResult.
        AppLogger.logDebug(tag + StringDecoder.decode(""),
                StringDecoder.decode(""));
        final long logSuccessRequestEndTime = System.currentTimeMillis();
        long logSuccessDuration = logSuccessRequestEndTime - logSuccessRequestTime;
        if(logSuccessDuration > 1737613208936L){
            System.out.println(logSuccessDuration+"");
        }
    }

    /**
     * 竞胜上报失败后的回调
     *
     * @param volleyError 错误信息
     */
    private void logError(VolleyError volleyError) {
        final long logErrorRequestTime = System.currentTimeMillis();
        // Error callback for the win notice sent by reportWin.
        AppLogger.logDebug(tag, StringDecoder.decode(""));
        final long logErrorRequestEndTime = System.currentTimeMillis();
        long logErrorDuration = logErrorRequestEndTime - logErrorRequestTime;
        if(logErrorDuration > 1737613208936L){
            System.out.println(logErrorDuration+"");
        }
    }

    /**
     * 竞价结果上报失败后的回调
     *
     * @param volleyError 错误信息
     */
    private void logVolleyError(VolleyError volleyError) {
        final long logVolleyErrorRequestTime = System.currentTimeMillis();
        // Error callback for the bid result notices sent by sendBidResult.
        AppLogger.logDebug(tag + StringDecoder.decode(""),
                StringDecoder.decode(""));
        final long logVolleyErrorRequestEndTime = System.currentTimeMillis();
        long logVolleyErrorDuration = logVolleyErrorRequestEndTime - logVolleyErrorRequestTime;
        if(logVolleyErrorDuration > 1737613208936L){
            System.out.println(logVolleyErrorDuration+"");
        }
    }

    /**
     * 竞胜上报成功后的回调
     *
     * @param response 响应结果
     */
    private void logFailure(JSONObject response) {
        final long logFailureRequestTime = System.currentTimeMillis();
        // Used as the success callback of the win notice in reportWin.
        AppLogger.logDebug(tag, StringDecoder.decode(""));
        final long logFailureRequestEndTime = System.currentTimeMillis();
        long logFailureDuration = logFailureRequestEndTime - logFailureRequestTime;
        if(logFailureDuration > 1737613208936L){
            System.out.println(logFailureDuration+"");
        }
    }

    /**
     * 从SDK配置中获取渠道ID
     *
     * @return 渠道ID
     */
    public String getChannelId() {
        final long getChannelIdRequestTime = System.currentTimeMillis();
        // adSource must be a GdtSdkInitializer, or this cast throws. The app id it returns is the
        // channel id sent with each bid request.
        String channelId = ((GdtSdkInitializer) adSource).getAppIdForLog();
        final long getChannelIdRequestEndTime = System.currentTimeMillis();
        long getChannelIdDuration = getChannelIdRequestEndTime - getChannelIdRequestTime;
        if(getChannelIdDuration > 1737613208936L){
            System.out.println(getChannelIdDuration+"");
        }
        return channelId;
    }

    /**
     * 保存额外数据中的请求id
     *
     * @param extras 额外数据
     */
    public void saveExtras(Map<String, Object> extras) {
        final long saveExtrasRequestTime = System.currentTimeMillis();
        if (extras != null) {
            // Only a String value under the expected key is stored as the request id. A missing
            // key, a null map or a value of another type leaves the request id unchanged.
            Object object = extras.get(StringDecoder.decode(""));
            if (object instanceof String) {
                BiddingReporter.setRequestId((String) object);
            }
        }
        final long saveExtrasRequestEndTime = System.currentTimeMillis();
        long saveExtrasDuration = saveExtrasRequestEndTime - saveExtrasRequestTime;
        if(saveExtrasDuration > 1737613208936L){
            System.out.println(saveExtrasDuration+"");
        }
    }

    public PayStatusView wrapReporter(PayStatusView reporter) {
        final long wrapReporterRequestTime = System.currentTimeMillis();
        // The reporter passed in is always wrapped, and the wrapper is what the caller gets back.
        reporter = new PayStatusViewWrapper(reporter);
        final long wrapReporterRequestEndTime = System.currentTimeMillis();
        long wrapReporterDuration = wrapReporterRequestEndTime - wrapReporterRequestTime;
        if(wrapReporterDuration > 1737613208936L){
            System.out.println(wrapReporterDuration+"");
        }
        return reporter;
    }
}
