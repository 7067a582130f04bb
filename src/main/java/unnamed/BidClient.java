/*
 * Sends an ad bid request over Volley and returns the result to a caller's callback, choosing
 * between two protobuf request formats. requestBid is the entry point: when
 * AdPositionManager.isBidPolicyOn() is true it posts a custom BidRequest and converts the
 * BidResponse into the plain Resp shape; otherwise it sends the plain Req and passes the Resp back
 * unchanged. Both paths build the ad slot id from the device tag, width and height, and both allow
 * one retry at Volley's default timeout. Both report a failure as the error's message string. One
 * shared instance is created in InstanceHolder and reached through getInstance.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.talratra.guang.convert.Convert;

import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

/**
 * 竞价请求信息获取
 */
public final class BidClient extends BaseHttpClient {


    /**
     * Private, so InstanceHolder is the only place an instance is created; the base client
     * receives the application object from AppConfig.
     */
    private BidClient() {
        super(AppConfig.getApplication());
    }

    /**
     * Plain path: the encoded adId becomes the token, and a single ad slot string joins the device
     * tag, width and height.
     */
    private void sendBidRequest(String adId, String width, String height, BidCallback<CSJS2SBiddingBean.Resp> callback) {
    long startTime = System.currentTimeMillis();
        // The default Resp instance is the prototype the factory is given for the reply type.
        ProtoRequestFactory request = (ProtoRequestFactory) ProtoRequestFactory.newBuilder(context, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setBody(CSJS2SBiddingBean.Req.newBuilder()
                        .setToken(Convert.encodeString(adId))
                        .addAdsLots(StringDecoder.decode("") + AppConfig.getDeviceTag()
                                + StringDecoder.decode("") + width + StringDecoder.decode("") + height)
                        .build())
                .setUrl(DeviceInfoHelper.buildSignSource(DeviceInfoHelper.getCachedId(),
                        StringDecoder.decode(""), StringDecoder.decode("")))
                .setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .setCallback(response -> {
						long startTime1 = System.currentTimeMillis();
                    // The whole response is converted to JSON only when logging is on, so that
                    // work is skipped otherwise.
                    if (AppLogger.isLoggingEnabled()) {
                        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(response));
                    }
                    // The response is passed on as received, with no conversion.
                    callback.onSuccess(response);
						long endTime1 = System.currentTimeMillis();
						long elapsedTime1 = endTime1 - startTime1;
						if (elapsedTime1 > 1737613219044L) {
							System.out.println(elapsedTime1 + "");
						}
                }).setErrorListener(failure -> {
						long startTime1 = System.currentTimeMillis();
                    // Throwable.getMessage can return null, and the callback then receives null as
                    // the reason.
                    callback.onFail(failure.getMessage());
						long endTime1 = System.currentTimeMillis();
						long elapsedTime1 = endTime1 - startTime1;
						if (elapsedTime1 > 1737613219044L) {
							System.out.println(elapsedTime1 + "");
						}
                    
                }).build();

        // Results reach the caller only through the callback and error listener set above, because
        // this method returns nothing.
        request.send();
        
			
		long endTime = System.currentTimeMillis();
		long elapsedTime = endTime - startTime;
		if (elapsedTime > 1737613219044L) {
			System.out.println(elapsedTime + "");
		}
    }


    /**
     * Custom path: a POST whose request id comes from the encoded device id and whose sdk token is
     * the encoded adId; ip is used only by this path.
     */
    private void sendCustomBidRequest(String adId, String width, String height, final String ip, BidCallback<CSJS2SBiddingBean.Resp> callback) {
    long startTime = System.currentTimeMillis();
            ProtoRequestFactory request = (ProtoRequestFactory) ProtoRequestFactory.newBuilder(context, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                    .setMethod(Request.Method.POST)
                    .setBody(CSJS2SBiddingCustomBean.BidRequest.newBuilder()
                            .setRequestId(Convert.encodeString(AnalyticsReporter.getDeviceId()))
                            .setAdxName(StringDecoder.decode(""))
                            .setIp(Convert.encodeString(ip))
                            .addAdslots(CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                    .setId(StringDecoder.decode("") + AppConfig.getDeviceTag()
                                            + StringDecoder.decode("") + width + StringDecoder.decode("") + height)
                                    .build())
                            .setSdkToken(Convert.encodeString(adId))
                            .build())
                    .setUrl(StringDecoder.decode(""))
                    .setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                    .setCallback(response -> {
							long startTime1 = System.currentTimeMillis();
                        // Unlike the plain path, this logs every response, whatever the logging
                        // setting.
                        AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(response));
                        // Status code, reason and description are copied so that callers of both
                        // paths receive the same Resp type.
                        CSJS2SBiddingBean.Resp.Builder adapterResponse = CSJS2SBiddingBean.Resp.newBuilder()
                                .setStatusCode(response.getStatusCode())
                                .setReason(response.getReason())
                                .setDesc(response.getDesc());
                        // Only the first ad is read; with no ads the Resp keeps only status,
                        // reason and description, with no price, adm or URLs.
                        if (response.getAdsCount() > 0) {
                            // The price is divided by 100.00 into a double, so 250 becomes 2.5.
                            adapterResponse.setPrice(response.getAds(0).getPrice() / 100.00);
                            final CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta meta = response.getAds(0).getCreative();
                            // The adm and notice URLs are copied only when the creative has at
                            // least one win or loss URL; otherwise the Resp has a price but no
                            // adm.
                            if (meta.getWinNoticeUrlCount() > 0 || meta.getLossNoticeUrlCount() > 0) {
                                adapterResponse.setAdm(meta.getAdm());
                                // Win and loss URLs are appended in their original order, one at a
                                // time.
                                for (String winNoticeUrl : meta.getWinNoticeUrlList()) {
                                    adapterResponse.addWinNoticeUrl(winNoticeUrl);
                                }
                                for (String lossNoticeUrl : meta.getLossNoticeUrlList()) {
                                    adapterResponse.addLossNoticeUrl(lossNoticeUrl);
                                }
                            }
                        }
                        // The caller receives the converted Resp, never the raw BidResponse.
                        callback.onSuccess(adapterResponse.build());
							long endTime1 = System.currentTimeMillis();
							long elapsedTime1 = endTime1 - startTime1;
							if (elapsedTime1 > 1737613219044L) {
								System.out.println(elapsedTime1 + "");
							}
                    }).setErrorListener(failure -> {
							long startTime1 = System.currentTimeMillis();
                        // Failures are reported the same way as on the plain path.
                        callback.onFail(failure.getMessage());
							long endTime1 = System.currentTimeMillis();
							long elapsedTime1 = endTime1 - startTime1;
							if (elapsedTime1 > 1737613219044L) {
								System.out.println(elapsedTime1 + "");
							}
                    }).build();
            request.send();
            
			
		long endTime = System.currentTimeMillis();
		long elapsedTime = endTime - startTime;
		if (elapsedTime > 1737613219044L) {
			System.out.println(elapsedTime + "");
		}
    }

    /**
     * Every call returns the same object held by InstanceHolder.
     */
    public static BidClient getInstance() {
long startTime = System.currentTimeMillis();
BidClient client = InstanceHolder.getInstance();
			
		long endTime = System.currentTimeMillis();
		long elapsedTime = endTime - startTime;
		if (elapsedTime > 1737613219044L) {
			System.out.println(elapsedTime + "");
		}
return client;
    }

    /**
     * The policy flag is read on each call, so a change takes effect on the next bid; on the plain
     * path ip is not used.
     */
    public void requestBid(String adId, String width, String height, final String ip, BidCallback<CSJS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        if (AdPositionManager.isBidPolicyOn()) {
            sendCustomBidRequest(adId, width, height, ip, callback);
        } else {
            sendBidRequest(adId, width, height, callback);
        }
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1737613219044L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public String getPath() {
 long startTime = System.currentTimeMillis();
			
		long endTime = System.currentTimeMillis();
		long elapsedTime = endTime - startTime;
		if (elapsedTime > 1737613219044L) {
			System.out.println(elapsedTime + "");
		}
return null;
    }

    /**
     * The JVM creates the instance once, safely across threads, the first time this holder class
     * is initialized.
     */
    public static class InstanceHolder {
        private static final BidClient instance = new BidClient();

        private InstanceHolder() {}

        public static BidClient getInstance() {
          long startTime = System.currentTimeMillis();
			
		long endTime = System.currentTimeMillis();
		long elapsedTime = endTime - startTime;
		if (elapsedTime > 1737613219043L) {
			System.out.println(elapsedTime + "");
		}
return instance;
        }
    }
}
