/*
 * Builds and sends a server-to-server bid request for one ad position, filling it with app,
 * screen, network and device details, and hands the reply or an error message to a BidCallback.
 * requestBidding chooses one of two paths with AdPositionManager.isBidPolicyOn(). The JSON path
 * fills a GdtBidRequestBean, posts it through a JsonBidRequest on the shared request queue and
 * rebuilds a GDTS2SBiddingBean.Resp from the JSON reply. The proto path builds a
 * GDTS2SBiddingBean.Req and sends it through ProtoRequestFactory. Both paths report the same Resp
 * type, so callers handle one shape. Each method runs its body in a try/finally that measures
 * elapsed wall-clock time and prints it when it passes a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.common.base.Strings;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优量汇广告竞价请求客户端
 */
public final class GdtBiddingClient extends BaseHttpClient {

    /**
     * Package name checked by isWxInstalled; if it decodes to an empty string, isPackageInstalled
     * returns false without asking the package manager.
     */
    private static final String wxPackageName = StringDecoder.decode("");

    /**
     * Name of the static field that getOpenSdkVersion reads by reflection from the class named in
     * sdkClassName.
     */
    private static final String sdkVersionFieldName = StringDecoder.decode("");
    private static final String sdkClassName = StringDecoder.decode("");

    /**
     * Reads a version string by reflection so the class is not needed at compile time. A missing
     * class or field, an instance field, a null value or a non-String value all end as "", because
     * every Throwable, including the ClassCastException from the cast, is caught.
     */
    public static String getOpenSdkVersion() {
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            final Class<?> cls = Class.forName(sdkClassName);
            final Field declaredField = cls.getDeclaredField(sdkVersionFieldName);
            // Needed in case the field is not public; without it get() would throw
            // IllegalAccessException and the method would return "".
            declaredField.setAccessible(true);
            // For a static field, Field.get ignores its argument, so passing the Class object
            // works; for an instance field the call throws and the result is "".
            final Object obj = declaredField.get(cls);
            if (obj != null) {
                return (String) obj;
            }
            return "";
        } catch (Throwable unused) {
            return "";
        } finally {
            // Running in finally means the timing covers every exit, including the early returns
            // and the caught Throwable; the same guard closes every method below.
            final long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613208927L) {
                System.out.println(elapsed +"");
            }
        }
    }

    /**
     * The result goes into ext.wxInstalled in both request paths.
     */
    public static boolean isWxInstalled() {
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            return isPackageInstalled(wxPackageName);
        } finally {
            final long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613208927L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns null; both request paths supply their own URL, through buildUrl in the proto path
     * and a decoded constant in the JSON path.
     */
    @Override
    public String getPath() {
        long $_start = System.currentTimeMillis();
        try {
            return null;
        } finally {
            long $_end = System.currentTimeMillis();
            if ($_end - $_start > 1737613208927L) {
                System.out.println($_end - $_start +"");
            }
        }
    }

    /**
     * Maps the network type to an integer code: Ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G 6. Any other
     * type, including no network, stays 0, and 3 is never produced. For example, NETWORK_WIFI
     * gives 2. An exception from NetworkUtils is printed and also gives 0.
     */
    private int getConnectionType() {
        final long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        try {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                i = 1;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                i = 2;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                i = 4;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                i = 5;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                i = 6;
            }
            return i;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            final long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613208927L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * deviceId is used only by the JSON path, which sends it as device.source; the proto path
     * ignores it. The callback is normally called later from a network listener. The JSON path
     * also calls onFail before returning when the body cannot be built or enqueued.
     */
    public void requestBidding(String sdkAppId,
                               final String sdkPositionId,
                               final String buyerId,
                               String deviceId,
                               final BidCallback<GDTS2SBiddingBean.Resp> bidCallback) {
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            // The policy is read on every call, so a change takes effect from the next request.
            if (AdPositionManager.isBidPolicyOn()) {
                requestBiddingJson(sdkAppId, sdkPositionId, buyerId, deviceId, bidCallback);
            } else {
                requestBiddingProto(sdkAppId, sdkPositionId, buyerId, bidCallback);
            }
        } finally {
            final long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613208927L) {
                System.out.println(elapsed +"");
            }
        }
    }

    /**
     * 使用proto协议请求广告竞价
     * @param sdkAppId 优量汇appid
     * @param sdkPositionId 广告位id
     * @param buyerId 腾讯联盟id
     * @param bidCallback 请求回调
     */
    private void requestBiddingProto(final String sdkAppId, final String sdkPositionId, final String buyerId, final BidCallback<GDTS2SBiddingBean.Resp> bidCallback) {
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            // Read once and then used in the device message.
            final int connectionType = getConnectionType();
            // String fields pass through Strings.nullToEmpty because generated protobuf setters
            // throw NullPointerException on null; a single null id would otherwise abort the whole
            // request before it is sent.
            GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                    .setBuyerId(Strings.nullToEmpty(buyerId))
                    .setWxInstalled(isWxInstalled())
                    .setOpensdkVer(getOpenSdkVersion())
                    .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(sdkPositionId))
                    .build();
            GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                    .setId(Strings.nullToEmpty(sdkAppId))
                    .setBundle(Strings.nullToEmpty(AppUtils.getAppPackageName()))
                    .setName(Strings.nullToEmpty(getAppName(AppConfig.getApplication())))
                    .build();
            // The video size is the app window's height and width.
            GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                    .setBidfloorcur(StringDecoder.decode(""))
                    .setTagid(Strings.nullToEmpty(sdkPositionId))
                    .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                            .setH(ScreenUtils.getAppScreenHeight())
                            .setW(ScreenUtils.getAppScreenWidth())
                            .build())
                    .build();
            // Height here is the full screen height, while width is the app window width. ifa
            // carries the value from DeviceInfo2.getImei, and androidId carries the value from
            // getDeviceIdOrFallback.
            GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                    .setUa(Strings.nullToEmpty(DeviceInfo2.getUserAgent()))
                    .setH(ScreenUtils.getScreenHeight())
                    .setW(ScreenUtils.getAppScreenWidth())
                    .setConnectiontype(connectionType)
                    .setIfa(Strings.nullToEmpty(DeviceInfo2.getImei(AppConfig.getApplication())))
                    .setMake(Strings.nullToEmpty(Build.MANUFACTURER))
                    .setModel(Strings.nullToEmpty(Build.MODEL))
                    .setOsv(Strings.nullToEmpty(Build.VERSION.RELEASE))
                    .setOs(StringDecoder.decode(""))
                    .setDevicetype(StringDecoder.decode(""))
                    .setLanguage(StringDecoder.decode(""))
                    .setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoder.decode("")).build())
                    .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                            .setOaid(Strings.nullToEmpty(AppConfig.getAdManager().getOaid()))
                            .setAndroidId(Strings.nullToEmpty(DeviceInfoHelper.getDeviceIdOrFallback(AppConfig.getApplication())))
                            .build())
                    .build();

            // The Resp default instance is passed as the response prototype. The retry policy
            // keeps Volley's default timeout and backoff multiplier and sets maxNumRetries to 1,
            // so a request is tried at most twice.
            final BaseProtoRequest.BaseBuilder<ProtoRequestFactory<GDTS2SBiddingBean.Resp>, GDTS2SBiddingBean.Resp> success = ProtoRequestFactory.newBuilder(AppConfig.getApplication(), GDTS2SBiddingBean.Resp.getDefaultInstance())
                    .setUrl(buildUrl(StringDecoder.decode("")))
                    .setBody(GDTS2SBiddingBean.Req.newBuilder()
                            .setExt(ext)
                            .setApp(app)
                            .addImp(imp)
                            .setDevice(device)
                            .build())
                    .setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                    .setCallback(resp -> {
                        // The response is turned into JSON text only when logging is on, so there
                        // is no formatting cost otherwise; the callback then receives the parsed
                        // message unchanged.
                        final long currentTimeMillis2 = System.currentTimeMillis();
                        try {
                            if (AppLogger.isLoggingEnabled()) {
                                AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(resp));
                            }
                            bidCallback.onSuccess(resp);
                        } finally {
                            final long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                            if (elapsed > 1737613208927L) {
                                System.out.println(elapsed +"");
                            }
                        }
                    }).setErrorListener(e -> {
                        final long currentTimeMillis3 = System.currentTimeMillis();
                        try {
                            // Volley errors can carry a null message, and that null is passed to
                            // onFail as is.
                            bidCallback.onFail(e.getMessage());
                        } finally {
                            final long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                            if (elapsed > 1737613208927L) {
                                System.out.println(elapsed +"");
                            }
                        }
                    });

            ((ProtoRequestFactory) success.build()).send();
        } finally {
            final long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613208927L) {
                System.out.println(elapsed +"");
            }
        }
    }

    /**
     * Tries AppUtils first and falls back to the label in the manifest's ApplicationInfo when the
     * result is empty or null; failures from either source are ignored. It can return null if
     * AppUtils yields null and the label lookup throws, which is why the proto path wraps it in
     * nullToEmpty.
     */
    private String getAppName(Context context) {
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            String appName = "";
            try {
                appName = AppUtils.getAppName();
            } catch (Exception value) {
            }
            try {
                if (TextUtils.isEmpty(appName)) {
                    appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                }
            } catch (Exception ignored) {
            }
            return appName;
        } finally {
            final long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613208927L) {
                System.out.println(elapsed +"");
            }
        }
    }

    /**
     * A null or empty name returns false at once. Any Throwable from getPackageInfo, such as
     * NameNotFoundException for an absent package, leaves packageInfo null, so the method returns
     * false.
     */
    public static boolean isPackageInstalled(String packageName) {
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            PackageInfo packageInfo = null;
            try {
                packageInfo = AppConfig.getApplication().getPackageManager().getPackageInfo(packageName, 256);
            } catch (Throwable unused) {
            }
            return packageInfo != null;
        } finally {
            final long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613208927L) {
                System.out.println(elapsed +"");
            }
        }
    }

    /**
     * Delegates to InstanceHolder, whose static field is set when that class is first initialized;
     * the JVM runs class initialization once, even under concurrent first calls.
     */
    public static GdtBiddingClient getInstance() {
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            return InstanceHolder.getInstance();
        } finally {
            final long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613208926L) {
                System.out.println(elapsed +"");
            }
        }
    }

    /**
     * Holds the single client; the private constructor below stops it from being instantiated.
     */
    public static class InstanceHolder {
        private static final GdtBiddingClient instance = new GdtBiddingClient();

        public static GdtBiddingClient getInstance() {
            final long currentTimeMillis = System.currentTimeMillis();
            try {
                return instance;
            } finally {
                final long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1737613208926L) {
                    System.out.println(elapsed +"");
                }
            }
        }

        private InstanceHolder() {
        }
    }

    /**
     * The client binds to whatever AppConfig.getApplication() returns when InstanceHolder first
     * initializes, so the application must be registered before the first getInstance call.
     */
    private GdtBiddingClient() {
        super(AppConfig.getApplication());
    }

    /**
     * 使用json请求广告竞价
     * @param sdkAppId 优量汇appid
     * @param sdkPositionId 广告位id
     * @param buyerId 腾讯联盟id
     * @param bidCallback 请求回调
     */
    private void requestBiddingJson(String sdkAppId, final String sdkPositionId, final String buyerId, String hashedDeviceId, final BidCallback<GDTS2SBiddingBean.Resp> bidCallback) {
        final long currentTimeMillis = System.currentTimeMillis();
        // The request id and the imp id both come from AnalyticsReporter.getDeviceId(), so the two
        // carry the same value.
        final GdtBidRequestBean req = new GdtBidRequestBean();
        req.id = AnalyticsReporter.getDeviceId();

        final GdtBidRequestBean.Imp imp = new GdtBidRequestBean.Imp();
        imp.id = AnalyticsReporter.getDeviceId();
        imp.bidFloorCur = StringDecoder.decode("");
        final GdtBidRequestBean.Imp.Video video = new GdtBidRequestBean.Imp.Video();
        video.h = ScreenUtils.getAppScreenHeight();
        video.w = ScreenUtils.getAppScreenWidth();
        imp.video = video;
        // Fields in this path are not null-guarded. fastjson's JSON.toJSONString leaves out null
        // fields by default, so a null value is dropped from the body instead of being sent as
        // null.
        imp.tagId = sdkPositionId;
        List<GdtBidRequestBean.Imp> impList = new ArrayList<>();
        impList.add(imp);
        req.imp = impList;

        final GdtBidRequestBean.App app = new GdtBidRequestBean.App();
        app.id = sdkAppId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = getAppName(AppConfig.getApplication());
        req.app = app;

        final GdtBidRequestBean.Device device = new GdtBidRequestBean.Device();
        device.ua = DeviceInfo2.getUserAgent();
        device.h = ScreenUtils.getScreenHeight();
        device.w = ScreenUtils.getAppScreenWidth();
        device.connectionType = getConnectionType();
        // The assignment inside the argument stores the raw IMEI in device.imei and its MD5 hex
        // digest in device.imeiMd5, so both go in the body.
        device.imeiMd5 = EncryptUtils.encryptMD5ToString(device.imei = DeviceInfo2.getImei(AppConfig.getApplication()));
        // Carries the caller's deviceId from requestBidding.
        device.source = hashedDeviceId;

        final GdtBidRequestBean.Device.Geo geo = new GdtBidRequestBean.Device.Geo();
        geo.country = StringDecoder.decode("");
        device.geo = geo;

        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osv = Build.VERSION.RELEASE;
        device.deviceType = StringDecoder.decode("");
        device.language = StringDecoder.decode("");

        final GdtBidRequestBean.Device.DeviceExt deviceExt = new GdtBidRequestBean.Device.DeviceExt();
        deviceExt.oaid = AppConfig.getAdManager().getOaid();
        deviceExt.androidId = DeviceInfoHelper.getDeviceIdOrFallback(AppConfig.getApplication());
        device.ext = deviceExt;
        req.device = device;

        final GdtBidRequestBean.Ext ext = new GdtBidRequestBean.Ext();
        ext.buyerId = buyerId;
        ext.wxInstalled = isWxInstalled();
        ext.openSdkVer = getOpenSdkVersion();
        // sdkInfo is computed for the same position id that goes into imp.tagId, matching the
        // proto path.
        ext.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(sdkPositionId);
        req.ext = ext;

        // Unlike the proto path, the URL is used as decoded, without buildUrl.
        final String url = StringDecoder.decode("");
        try {
            // The request is serialized with fastjson and then parsed again into an org.json
            // JSONObject, which is what JsonBidRequest accepts. A JSONException here is caught
            // below and reported through onFail.
            final JSONObject reqJson = new JSONObject(JSON.toJSONString(req));

            // These lines log the URL and body unconditionally, without the isLoggingEnabled check
            // used in the proto path.
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + url);
            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + reqJson.toString());
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));

            // Sends the request as a POST with the JSON body; the two lambdas are the success and
            // error listeners.
            final JsonBidRequest jsonBidRequest = new JsonBidRequest(com.android.volley.Request.Method.POST, url, reqJson, (response) -> {
                final long currentTimeMillis2 = System.currentTimeMillis();
                try {
                    AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + url);
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                    AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
                    try {
                        // optString with a fallback of "" keeps absent keys from throwing and
                        // keeps null away from the protobuf setters.
                        GDTS2SBiddingBean.Resp.Builder rBuilder = GDTS2SBiddingBean.Resp.newBuilder()
                                .setId(response.optString(StringDecoder.decode(""), ""))
                                .setBidid(response.optString(StringDecoder.decode(""), ""))
                                .setCur(response.optString(StringDecoder.decode(""), ""))
                                .setToken(response.optString(StringDecoder.decode(""), ""))
                                .setNbr(response.optString(StringDecoder.decode(""), ""));

                        // Entries that are not objects are skipped. A seat is still added even
                        // when it has no bid array or an empty one.
                        JSONArray responseSeatBid = response.optJSONArray(StringDecoder.decode(""));
                        if (responseSeatBid != null && responseSeatBid.length() > 0) {
                            for (int i = 0; i < responseSeatBid.length(); i++) {
                                JSONObject seatBid = responseSeatBid.optJSONObject(i);
                                if (seatBid != null) {
                                    GDTS2SBiddingBean.SeatBid.Builder sBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                            .setSeat(seatBid.optString(StringDecoder.decode(""), ""));

                                    JSONArray bidArray = seatBid.optJSONArray(StringDecoder.decode(""));
                                    if (bidArray != null && bidArray.length() > 0) {
                                        for (int j = 0; j < bidArray.length(); j++) {
                                            JSONObject bidObject = bidArray.optJSONObject(j);
                                            if (bidObject != null) {
                                                // The price is parsed from a string, with a decoded
                                                // default when the key is absent. A non-numeric
                                                // value such as "abc" throws NumberFormatException,
                                                // which the catch below turns into onFail for the
                                                // whole response, while "12.5" gives 12.5. A missing
                                                // h or w falls back to the request's device height
                                                // or width; for example, a bid without h reports the
                                                // screen height sent in the request.
                                                final GDTS2SBiddingBean.Bid build = GDTS2SBiddingBean.Bid.newBuilder()
                                                        .setPrice(Double.parseDouble(bidObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))))
                                                        .setLurl(bidObject.optString(StringDecoder.decode(""), ""))
                                                        .setNurl(bidObject.optString(StringDecoder.decode(""), ""))
                                                        .setId(bidObject.optString(StringDecoder.decode(""), ""))
                                                        .setImpid(bidObject.optString(StringDecoder.decode(""), ""))
                                                        .setCid(bidObject.optString(StringDecoder.decode(""), ""))
                                                        .setCrid(bidObject.optString(StringDecoder.decode(""), ""))
                                                        .setBundle(bidObject.optString(StringDecoder.decode(""), ""))
                                                        .setH(bidObject.optInt(StringDecoder.decode(""), req.device.h))
                                                        .setW(bidObject.optInt(StringDecoder.decode(""), req.device.w))
                                                        .build();
                                                sBuilder.addBid(build);
                                            }
                                        }
                                    }
                                    rBuilder.addSeatbid(sBuilder.build());
                                }
                            }
                        }
                        final GDTS2SBiddingBean.Resp build = rBuilder.build();
                        // onSuccess runs inside the try, so an exception thrown by the callback
                        // itself is also caught and reported through onFail.
                        bidCallback.onSuccess(build);
                    } catch (Exception ex) {
                        bidCallback.onFail(ex.getMessage());
                    }
                } finally {
                    final long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                    if (elapsed > 1737613208927L) {
                        System.out.println(elapsed +"");
                    }
                }
            }, (error) -> {
                final long currentTimeMillis3 = System.currentTimeMillis();
                try {
                    // The decoded default message is used only when error is null; otherwise the
                    // error's message is used, and that can itself be null.
                    String msg = StringDecoder.decode("");
                    if (error != null) {
                        msg = error.getMessage();
                    }
                    AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + url);
                    AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                    AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
                    bidCallback.onFail(msg);
                } finally {
                    final long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                    if (elapsed > 1737613208927L) {
                        System.out.println(elapsed +"");
                    }
                }
            });

            // Enqueuing returns at once, and the result arrives later through one of the listeners
            // above.
            QueueProvider.getRequestQueue(AppConfig.getApplication()).add(jsonBidRequest);
        } catch (Exception ex) {
            bidCallback.onFail(ex.getMessage());
        } finally {
            final long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737613208927L) {
                System.out.println(elapsed +"");
            }
        }
    }
}
