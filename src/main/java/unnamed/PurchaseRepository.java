/*
 * Implements FunctionInnerBuy on top of an ActionReporter request client and an MMKV key-value
 * store: it starts purchases, queries orders and records, checks permissions and reports VIP
 * state. The constructor loads the cached expiry time, VIP type, last fetch time and device key
 * from MMKV into fields. A purchase success (through updateExpireTime), a granted permission check
 * and a fresh VIP fetch write them back. queryVipInfo answers from that cache when it can, after
 * comparing the stored device key with one rebuilt from the current device and dropping the cache
 * on a mismatch. userId is null until setUserId runs, and the user-scoped requests send whatever
 * it holds.
 */
package unnamed;

import com.android.volley.Response;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRepository implements FunctionInnerBuy {
    /**
     * Handed to the payment services and used to build the device key and check installed
     * packages.
     */
    private Application application;
    /**
     * Every server call goes through this client; each public query picks one of its report
     * methods and supplies a success and an error listener.
     */
    private ActionReporter apiClient;
    private String userId;
    /**
     * A positive value makes queryVipInfo answer from cache without a request.
     */
    private long expireTime;
    private String vipType;
    /**
     * Set only after a successful VIP fetch; a value from the same day lets queryVipInfo skip the
     * request even while expireTime is 0.
     */
    private long lastFetchTime;
    /**
     * Device key as read at construction; queryVipInfo compares it with buildDeviceKey() to decide
     * whether the cache belongs to this device.
     */
    private String deviceKey;
    /**
     * These constants are used by saveExpireTime and clearCache, while the constructor,
     * checkPermission and queryVipInfo decode store and key names inline; both sets must name the
     * same store and keys for a value written in one place to be read in another.
     */
    private static final String STORE_NAME = StringDecoder.decode("");
    private static final String KEY_EXPIRE_TIME = StringDecoder.decode("");
    private static final String KEY_VIP_TYPE = StringDecoder.decode("");
    private static final String KEY_LAST_FETCH_TIME = StringDecoder.decode("");
    private static final String KEY_DEVICE_KEY = StringDecoder.decode("");

    public PurchaseRepository(Application application) {
        this.application = application;
        this.apiClient = new ActionReporter(application);
        MMKV mmkv = MmkvStore.getMMKV(StringDecoder.decode(""));
        // A missing expiry loads as 0, which queryVipInfo treats as no active VIP.
        this.expireTime = mmkv.decodeLong(StringDecoder.decode(""), 0);
        this.lastFetchTime = mmkv.decodeLong(StringDecoder.decode(""));
        // vipType defaults to an empty string, which checkPermission reads as having no cached
        // type and so asks the server.
        this.vipType = mmkv.decodeString(StringDecoder.decode(""), "");
        // No default is given here, so on a first run deviceKey can be empty or null;
        // TextUtils.isEmpty in queryVipInfo covers both and skips the device check.
        this.deviceKey = mmkv.decodeString(StringDecoder.decode(""));
    }

    private String buildDeviceKey() {
        long startTime = System.currentTimeMillis();
        // The key joins one field of the device-info JSON, the device tag and the app id with no
        // separator; optString turns a missing field into an empty string instead of throwing, so
        // the key then depends only on the tag and the app id.
        String key = DeviceInfoHelper.buildDeviceInfo(this.application).optString(StringDecoder.decode("")) + AppConfig.getDeviceTag() + AppConfig.getConfig().getAppId();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209788L) {
            System.out.println(endTime - startTime + "");
        }
        return key;
    }

    /**
     * Packs the four values into one JSONObject and hands it to SdkConfig.recordEvent under a
     * fixed event name.
     */
    private void logEvent(String eventType, int payType, int code, String extra) {
        long startTime = System.currentTimeMillis();
        JSONObject event = new JSONObject();
        try {
            event.put(StringDecoder.decode(""), eventType);
            event.put(StringDecoder.decode(""), payType);
            event.put(StringDecoder.decode(""), code);
            event.put(StringDecoder.decode(""), extra);
        } catch (JSONException e) {
            // A JSONException is only printed, and the partly filled event is still recorded
            // below.
            e.printStackTrace();
        }
        ServiceLocator.get(SdkConfig.class).recordEvent(StringDecoder.decode(""), event);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209788L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Static bridge for PrimaryResultCallback and SecondaryResultCallback; the order number is
     * passed in logEvent's eventType slot.
     */
    public static void logEventFor(PurchaseRepository repo, String orderNo, int payType, int code, String extra) {
        long startTime = System.currentTimeMillis();
        repo.logEvent(orderNo, payType, code, extra);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209788L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Static accessors and setters let the anonymous listeners and outside callbacks reach private
     * state; each setter returns the value it stored.
     */
    public static long getLastFetchTime(PurchaseRepository repo) {
        long startTime = System.currentTimeMillis();
        long result = repo.lastFetchTime;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209788L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    public static String setVipType(PurchaseRepository repo, String vipType) {
        long startTime = System.currentTimeMillis();
        repo.vipType = vipType;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209788L) {
            System.out.println(endTime - startTime + "");
        }
        return vipType;
    }

    /**
     * The expiry and a freshly built device key are written together, so a later queryVipInfo on
     * the same device finds a matching key and keeps the cache; vipType and lastFetchTime are left
     * as they are.
     */
    private void saveExpireTime(long time) {
        long startTime = System.currentTimeMillis();
        this.expireTime = time;
        MMKV mmkv = MmkvStore.getMMKV(STORE_NAME);
        mmkv.encode(KEY_EXPIRE_TIME, time);
        mmkv.encode(KEY_DEVICE_KEY, this.buildDeviceKey());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209788L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Changes only the field and writes nothing to MMKV, unlike saveExpireTime; queryVipInfo
     * persists the value itself right after calling this.
     */
    public static long setExpireTime(PurchaseRepository repo, long time) {
        long startTime = System.currentTimeMillis();
        repo.expireTime = time;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209788L) {
            System.out.println(endTime - startTime + "");
        }
        return time;
    }

    /**
     * Field only, like setExpireTime; persistence is left to the caller.
     */
    public static long setLastFetchTime(PurchaseRepository repo, long lastFetchTime) {
        long startTime = System.currentTimeMillis();
        repo.lastFetchTime = lastFetchTime;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209788L) {
            System.out.println(endTime - startTime + "");
        }
        return lastFetchTime;
    }

    private void clearCache() {
        long startTime = System.currentTimeMillis();
        // clearAll wipes every key in the store, not only the VIP keys, and leaves the in-memory
        // fields alone; queryVipInfo resets those by hand.
        MmkvStore.getMMKV(STORE_NAME).clearAll();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209788L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Entry point for the success paths of OrderCallback and startReceiptPay, which need both the
     * field update and the MMKV write.
     */
    public static void updateExpireTime(PurchaseRepository repo, long time) {
        long startTime = System.currentTimeMillis();
        repo.saveExpireTime(time);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209788L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static String getDeviceKey(PurchaseRepository repo) {
        long startTime = System.currentTimeMillis();
        // The key is rebuilt on each call rather than taken from the deviceKey field, so it
        // reflects the current device.
        String key = repo.buildDeviceKey();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209788L) {
            System.out.println(endTime - startTime + "");
        }
        return key;
    }

    public static Application getApplication(PurchaseRepository repo) {
        long startTime = System.currentTimeMillis();
        Application app = repo.application;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209788L) {
            System.out.println(endTime - startTime + "");
        }
        return app;
    }

    @Override
    public String getUserId() {
        long startTime = System.currentTimeMillis();
        String id = this.userId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209787L) {
            System.out.println(endTime - startTime + "");
        }
        return id;
    }

    @Override
    public void queryOrderStatus(String orderNo, ResultCallback3<FunctionInnerBuy.OrderStatus> successCallback, ErrorCallback2 errorCallback) {
        long startTime = System.currentTimeMillis();
        // The status lookup is sent through apiClient.reportError with the order number, and the
        // reply is mapped onto OrderStatus with fastjson.
        this.apiClient.reportError(orderNo, new Response.Listener() {
            public void handleResponse(JSONObject responseObj) {
                long startTime = System.currentTimeMillis();
                FunctionInnerBuy.OrderStatus status = JSON.parseObject(responseObj.toString(), FunctionInnerBuy.OrderStatus.class);
                // A null result from fastjson is reported as code -1 rather than passed on as an
                // empty status.
                if (status != null) {
                    successCallback.onSuccess(status);
                } else {
                    errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1737613209785L) {
                    System.out.println(endTime - startTime + "");
                }
            }

            @Override
            public void onResponse(Object response) {
                long startTime = System.currentTimeMillis();
                this.handleResponse((JSONObject) response);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1737613209785L) {
                    System.out.println(endTime - startTime + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long startTime = System.currentTimeMillis();
                // Transport failures are converted by ApiError.fromVolleyError, keeping whatever
                // code and message it derives.
                errorCallback.onError(ApiError.fromVolleyError(error));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1737613209785L) {
                    System.out.println(endTime - startTime + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209787L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public void startPay(Activity activity, int payType, FunctionInnerBuy.ProductInfo productModel, ResultCallback3<FunctionInnerBuy.OrderResult> successCallback, ErrorCallback2 errorCallback) {
        long startTime = System.currentTimeMillis();
        // Only pay types 0, 1 and 2 are accepted; any other value fails at once with code -1 and
        // sends no request.
        if ((payType == 0) || (payType == 1) || (payType == 2)) {
            // 0 is handled like 1
            if (payType == 0) {
                // The rewritten value is what OrderCallback receives, so it never sees 0 and
                // always has a branch to take.
                payType = 1;
            }

            // Creates the order on the server with the user id and the product's id, price and
            // extra, then lets OrderCallback launch the payment. Example: startPay with payType 0
            // sends 1 here, and a successful reply starts the startWxPay path.
            this.apiClient.reportDetail(this.userId, productModel.getProductId(), productModel.getPrice(), payType, productModel.getExtra(), new OrderCallback(this, errorCallback, payType, successCallback, activity), error -> {
                long callStart = System.currentTimeMillis();
                ApiError apiError = ApiError.fromVolleyError(error);
                // The failure is logged with a prefixed message before the same ApiError reaches
                // the caller.
                AdLogHelper.logResult(apiError.getCode(), StringDecoder.decode("") + apiError.getMessage());
                errorCallback.onError(apiError);
                long callEnd = System.currentTimeMillis();
                if (callEnd - callStart > 1737613209788L) {
                    System.out.println(callEnd - callStart + "");
                }
            });
        }
        else {
            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209787L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public void startDefaultPay(FunctionInnerBuy.ProductInfo productModel, ResultCallback3<FunctionInnerBuy.OrderResult> successCallback, ErrorCallback2 errorCallback) {
        long startTime = System.currentTimeMillis();
        // Uses pay type 1 and whatever activity ActivityUtils reports as topmost at call time.
        this.startPay(ActivityUtils.getTopActivity(), 1, productModel, successCallback, errorCallback);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209787L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public void startReceiptPay(FunctionInnerBuy.ProductInfo productModel, ResultCallback3<FunctionInnerBuy.OrderResult> successCallback, ErrorCallback2 errorCallback) {
        long startTime = System.currentTimeMillis();
        // Proceeds only when the package named by the decoded string is installed; otherwise it
        // fails with code -1 and sends no request.
        if (AppHelper.isPackageInstalled(this.application, StringDecoder.decode(""))) {
            // Requests a receipt with pay type 2 through apiClient.reportProgress; this path does
            // not go through OrderCallback or its result callbacks, so no logEventFor event is
            // recorded for it.
            this.apiClient.reportProgress(this.userId, productModel.getProductId(), 2, new Response.Listener() {
                public void handleResponse(JSONObject responseObj) {
                    long startTime = System.currentTimeMillis();
                    if (responseObj == null) {
                        // A null reply fails with code -1 and saves no expiry.
                        errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1737613209784L) {
                            System.out.println(endTime - startTime + "");
                        }
                    }
                    else {
                        String encodedReceipt = responseObj.optString(StringDecoder.decode(""));
                        String orderNo = responseObj.optString(StringDecoder.decode(""));
                        // optLong yields 0 if the expiry key is absent, and that 0 is still saved
                        // below.
                        long expire = responseObj.optLong(StringDecoder.decode(""));
                        try {
                            String receipt = Base64Codec.decode(encodedReceipt);
                            // Success is reported right after openUrl returns, without waiting for
                            // any payment result, and the expiry is saved before the caller is
                            // notified.
                            ServiceLocator.get(ReceiptService.class).openUrl(AppConfig.getApplication(), receipt);
                            PurchaseRepository.updateExpireTime(PurchaseRepository.this, expire);
                            FunctionInnerBuy.OrderResult successInfo = new FunctionInnerBuy.OrderResult();
                            successInfo.setOrderNo(orderNo);
                            successCallback.onSuccess(successInfo);
                        }
                        catch(Exception e) {
                            // A decode or openUrl failure skips updateExpireTime, so the cache is
                            // unchanged and the caller gets code -1.
                            e.printStackTrace();
                            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                        }

                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1737613209784L) {
                            System.out.println(endTime - startTime + "");
                        }
                    }
                }

                @Override
                public void onResponse(Object response) {
                    long startTime = System.currentTimeMillis();
                    this.handleResponse((JSONObject) response);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1737613209784L) {
                        System.out.println(endTime - startTime + "");
                    }
                }
            }, error -> {
                long callStart = System.currentTimeMillis();
                errorCallback.onError(ApiError.fromVolleyError(error));
                long callEnd = System.currentTimeMillis();
                if (callEnd - callStart > 1737613209788L) {
                    System.out.println(callEnd - callStart + "");
                }
            });
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613209787L) {
                System.out.println(endTime - startTime + "");
            }
        }
        else {
            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613209787L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }

    @Override
    public void queryOrderHistory(ResultCallback3<JSONArray> successCallback, ErrorCallback2 errorCallback) {
        long startTime = System.currentTimeMillis();
        // Sends the current userId through reportVisit, the same request queryRecords uses with a
        // row argument.
        this.apiClient.reportVisit(this.userId, response -> {
            long callStart = System.currentTimeMillis();
            JSONArray array = response.optJSONArray(StringDecoder.decode(""));
            // optJSONArray returns null when the field is missing or not an array; both cases fail
            // with code -1.
            if (array != null) {
                successCallback.onSuccess(array);
            }
            else {
                errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            }

            long callEnd = System.currentTimeMillis();
            if (callEnd - callStart > 1737613209788L) {
                System.out.println(callEnd - callStart + "");
            }
        }, error -> {
            long callStart = System.currentTimeMillis();
            errorCallback.onError(ApiError.fromVolleyError(error));
            long callEnd = System.currentTimeMillis();
            if (callEnd - callStart > 1737613209788L) {
                System.out.println(callEnd - callStart + "");
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209787L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public void checkPermission(String row, ResultCallback3<String> successCallback, ErrorCallback2 errorCallback) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(row)) {
            // Only this branch checks errorCallback for null; the others call it directly.
            if (errorCallback != null) {
                errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            }

            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613209788L) {
                System.out.println(endTime - startTime + "");
            }
        }
        else if (!TextUtils.isEmpty(this.vipType)) {
            // With a cached VIP type the answer is local: an exact match succeeds, anything else
            // fails with code 2, and no request is sent.
            if (this.vipType.equals(row)) {
                successCallback.onSuccess(StringDecoder.decode(""));
            }
            else {
                errorCallback.onError(new ApiError(2, StringDecoder.decode("")));
            }

            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613209788L) {
                System.out.println(endTime - startTime + "");
            }
        }
        else {
            // With no cached type the server is asked. Status 1 grants access and caches row;
            // statuses 2 and 3 fail with their own numbers as codes; any other value fails with
            // code 0. Example: a reply without the status field reads as 0 through optInt and
            // becomes code 0.
            this.apiClient.reportEvent(row, new Response.Listener() {
                public void handleResponse(JSONObject response) {
                    long startTime = System.currentTimeMillis();
                    int status = response.optInt(StringDecoder.decode(""));
                    if (status != 1) {
                        if (status != 2) {
                            if (status != 3) {
                                errorCallback.onError(new ApiError(0, StringDecoder.decode("")));
                            }
                            else {
                                errorCallback.onError(new ApiError(3, StringDecoder.decode("")));
                            }
                        }
                        else {
                            errorCallback.onError(new ApiError(2, StringDecoder.decode("")));
                        }
                    }
                    else {
                        // row is stored in the field and in MMKV, so later calls take the cached
                        // branch above.
                        PurchaseRepository.setVipType(PurchaseRepository.this, row);
                        MmkvStore.getMMKV(StringDecoder.decode("")).encode(StringDecoder.decode(""), row);
                        successCallback.onSuccess(StringDecoder.decode(""));
                    }

                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1737613209786L) {
                        System.out.println(endTime - startTime + "");
                    }
                }

                @Override
                public void onResponse(Object response) {
                    long startTime = System.currentTimeMillis();
                    this.handleResponse((JSONObject) response);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1737613209786L) {
                        System.out.println(endTime - startTime + "");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    long startTime = System.currentTimeMillis();
                    // Unlike the other methods, transport errors here become code 500 carrying
                    // Volley's message instead of going through ApiError.fromVolleyError.
                    errorCallback.onError(new ApiError(500, error.getMessage()));
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1737613209787L) {
                        System.out.println(endTime - startTime + "");
                    }
                }
            });
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613209788L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }

    @Override
    public void queryRecords(String row, ResultCallback3<JSONArray> successCallback, ErrorCallback2 errorCallback) {
        long startTime = System.currentTimeMillis();
        // row is passed straight to reportVisit; queryAllRecords calls this with null.
        this.apiClient.reportVisit(row, response -> {
            long callStart = System.currentTimeMillis();
            JSONArray array = response.optJSONArray(StringDecoder.decode(""));
            if (array != null) {
                successCallback.onSuccess(array);
            }
            else {
                errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            }

            long callEnd = System.currentTimeMillis();
            if (callEnd - callStart > 1737613209788L) {
                System.out.println(callEnd - callStart + "");
            }
        }, error -> {
            long callStart = System.currentTimeMillis();
            errorCallback.onError(ApiError.fromVolleyError(error));
            long callEnd = System.currentTimeMillis();
            if (callEnd - callStart > 1737613209788L) {
                System.out.println(callEnd - callStart + "");
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209787L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public void setUserId(String userId) {
        long startTime = System.currentTimeMillis();
        this.userId = userId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209787L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public void queryAllRecords(ResultCallback3<JSONArray> successCallback, ErrorCallback2 errorCallback) {
        long startTime = System.currentTimeMillis();
        // null is passed as the row argument to reportVisit.
        this.queryRecords(null, successCallback, errorCallback);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737613209787L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public void queryVipInfo(ResultCallback3<FunctionInnerBuy.VipInfo> successCallback) {
        long startTime = System.currentTimeMillis();
        // cached VIP state is dropped when the stored device key no longer matches
        if (!TextUtils.isEmpty(this.deviceKey) && !this.buildDeviceKey().equals(this.deviceKey)) {
            // The store is wiped and the fields are zeroed so that both cache checks below fail
            // and the method falls through to a server fetch.
            this.clearCache();
            this.expireTime = 0;
            this.vipType = "";
            this.lastFetchTime = 0;
        }

        // Any positive cached expiry is returned as is, with no request and no comparison against
        // the current time.
        if (this.expireTime > 0) {
            FunctionInnerBuy.VipInfo info = new FunctionInnerBuy.VipInfo();
            info.setExpireTime(this.expireTime);
            info.setVipType(this.vipType);
            successCallback.onSuccess(info);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613209787L) {
                System.out.println(endTime - startTime + "");
            }
        }
        else if ((this.lastFetchTime > 0) && (TimeUtil.isSameDay(System.currentTimeMillis(), this.lastFetchTime))) {
            // A fetch made earlier on the same day is reused even though expireTime is 0, limiting
            // how often the server is asked. Example: lastFetchTime from this morning with
            // expireTime 0 returns expiry 0 and the cached type.
            FunctionInnerBuy.VipInfo info = new FunctionInnerBuy.VipInfo();
            info.setExpireTime(this.expireTime);
            info.setVipType(this.vipType);
            successCallback.onSuccess(info);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613209788L) {
                System.out.println(endTime - startTime + "");
            }
        }
        else {
            // reportStart fetches fresh VIP state; the fields and MMKV are both updated before the
            // caller hears back.
            this.apiClient.reportStart(new Response.Listener() {
                public void handleResponse(JSONObject responseObj) {
                    long startTime = System.currentTimeMillis();
                    String type = responseObj.optString(StringDecoder.decode(""));
                    long expire = responseObj.optLong(StringDecoder.decode(""));
                    // A type equal to the decoded string is replaced with an empty string before
                    // it is cached or returned.
                    if (StringDecoder.decode("").equals(type)) {
                        type = "";
                    }

                    FunctionInnerBuy.VipInfo info = new FunctionInnerBuy.VipInfo();
                    info.setExpireTime(expire);
                    info.setVipType(type);
                    // The static setters only change fields; the MMKV writes below persist expiry,
                    // type, fetch time and a freshly built device key.
                    PurchaseRepository.setExpireTime(PurchaseRepository.this, expire);
                    PurchaseRepository.setVipType(PurchaseRepository.this, type);
                    PurchaseRepository.setLastFetchTime(PurchaseRepository.this, System.currentTimeMillis());
                    MMKV mmkv = MmkvStore.getMMKV(StringDecoder.decode(""));
                    mmkv.encode(StringDecoder.decode(""), expire);
                    mmkv.encode(StringDecoder.decode(""), type);
                    mmkv.encode(StringDecoder.decode(""), PurchaseRepository.getLastFetchTime(PurchaseRepository.this));
                    mmkv.encode(StringDecoder.decode(""), PurchaseRepository.getDeviceKey(PurchaseRepository.this));
                    // The caller receives the server's values, including an expiry of 0, which
                    // leaves the next call to rely on the same-day check.
                    successCallback.onSuccess(info);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1737613209786L) {
                        System.out.println(endTime - startTime + "");
                    }
                }

                @Override
                public void onResponse(Object response) {
                    long startTime = System.currentTimeMillis();
                    this.handleResponse((JSONObject) response);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1737613209786L) {
                        System.out.println(endTime - startTime + "");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    long startTime = System.currentTimeMillis();
                    // A network failure is reported as success with expiry 0 and an empty type,
                    // and nothing is cached, so the next call asks the server again.
                    FunctionInnerBuy.VipInfo info = new FunctionInnerBuy.VipInfo();
                    info.setExpireTime(0);
                    info.setVipType("");
                    successCallback.onSuccess(info);
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1737613209786L) {
                        System.out.println(endTime - startTime + "");
                    }
                }
            });
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737613209788L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }
}
