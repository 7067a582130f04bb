/*
 * Fetches the global ad configuration in one of two ways. The protobuf path maps its response to
 * an AdPositionConfig, while the JSON path hands the raw JSONObject to the caller. Both paths
 * build their URL through buildUrl, send the same two values (group-package support and operation
 * count), and add timed custom parameters only when the facade's expiry check passes. Both use
 * method code 1 and a retry policy of 10,000 ms timeout, one retry and backoff 1.0. load adapts
 * the protobuf path to a BidCallback.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Response;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局配置请求器 - 以Protobuf或JSON方式请求全局配置
 */
public class GlobalConfigRequester extends BaseHttpClient {
    private static final String TAG = StringDecoder.decode("");

    public GlobalConfigRequester(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        long l = System.currentTimeMillis();
        try {
            return StringDecoder.decode("");
        } finally {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1737613215963L) {
                System.out.println(l1 + "");
            }
        }
    }

    /**
     * 请求全局配置（Protobuf数据格式）
     * @param callback 配置回调（成功返回AdPositionConfig对象）
     * @param errorListener 错误监听
     */
    public void requestGlobalConfig(Response.Listener<AdPositionConfig> callback, Response.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        try {
            // The URL comes from DeviceInfoHelper.buildSignSource, which combines the inherited
            // host, getPath and this decoded name. Only the name differs between the two request
            // methods.
            String fullUrl = buildUrl(StringDecoder.decode(""));
            // 构建请求对象，填充请求参数
            GlobalConfigBeanPb.Req.Builder request = GlobalConfigBeanPb.Req.newBuilder()
                    .setOperationCount((int) AlgStrategyManager.getInstance().getOperationCount())
                    .setSupportGroupPackages(AppConfig.getConfig().isSupportGroupPackages());
            // 可选参数：设置自定义标签
            if (AdLoadController.TimedAdFacade.checkExpired()) {
                // Custom tags are merged only when checkExpired returns true; otherwise the
                // request goes out without them.
                request.putAllCustomTagMap(AdLoadController.TimedAdFacade.getParams());
            }
            ((ProtoRequestFactory) ProtoRequestFactory.newBuilder(AppConfig.getApplication(),
                    GlobalConfigBeanPb.Resp.getDefaultInstance())
                    .setBody(request.build())
                    .setUrl(fullUrl)
                    .setMethod(1)
                    .setCallback(resp -> {
                        long cl = System.currentTimeMillis();
                        try {
                            // A null callback is tolerated: the response still arrives but is
                            // dropped, and the mapping to AdPositionConfig is skipped.
                            if (callback != null) {
                                // 将Protobuf响应转换为AdPositionConfig配置对象
                                callback.onResponse(ResponseMapper.toConfig(resp));
                            }
                        } finally {
                            long co = System.currentTimeMillis() - cl;
                            if (co > 1737613215963L) {
                                System.out.println(co + "");
                            }
                        }
                    })
                    .setErrorListener(errorListener)
                    .setRetryPolicy(new DefaultRetryPolicy(
                            10000, // 超时时间（毫秒）
                            1, // 重试次数
                            1.0f // 退避系数
                    ))
                    .build()).send();
        } finally {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1737613215963L) {
                System.out.println(l1 + "");
            }
        }
    }

    /**
     * 生成完整请求地址
     */
    @Override
    public String buildUrl(String name) {
        long l = System.currentTimeMillis();
        try {
            // getHost is inherited from BaseHttpClient. getPath returns the same decoded value on
            // every call, so name is the only part that varies per request.
            return DeviceInfoHelper.buildSignSource(getHost(), getPath(), name);
        }finally {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1737613215963L) {
                System.out.println(l1 + "");
            }
        }
    }

    /** Requests the global config; the callback gets it, or the failure's message. */
    public void load(BidCallback<AdPositionConfig> callback) {
        // callback must not be null, because the callback::onSuccess reference throws
        // NullPointerException immediately. Failures reach onFail as the error's getMessage(),
        // which can be null when the error carries no message.
        requestGlobalConfig(callback::onSuccess, error -> callback.onFail(error.getMessage()));
    }

    /**
     * Sends the same two values as a JSON body and passes the raw JSONObject response straight to
     * callback, with no mapping step.
     */
    public void postJsonConfig(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        try {
            String fullUrl = buildUrl(StringDecoder.decode(""));
            // paramsJson is created before any put, so it is never null when sent. If a put
            // throws, the JSONException is swallowed and the request still goes out with only the
            // keys added before the failure.
            JSONObject paramsJson = null;
            try {
                paramsJson = new JSONObject();
                paramsJson.put(StringDecoder.decode(""), AppConfig.getConfig().isSupportGroupPackages());
                paramsJson.put(StringDecoder.decode(""), AlgStrategyManager.getInstance().getOperationCount());
                if (AdLoadController.TimedAdFacade.checkExpired()) {
                    // The facade receives the body object after the two base keys are already in
                    // place, and only when checkExpired returns true.
                    AdLoadController.TimedAdFacade.updateConfig(paramsJson);
                }
            } catch (JSONException ignore) {
            }

            // 构建JSON请求并异步发送
            ((JsonRequestBuilder) JsonRequestBuilder.createBuilder(AppConfig.getApplication())
                    .setUrl(fullUrl)
                    .setBody(paramsJson)
                    .setCallback(callback)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new DefaultRetryPolicy(
                            10000,
                            1,
                            1.0f
                    ))
                    .build()).send();
        } finally {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1737613215963L) {
                System.out.println(l1 + "");
            }
        }
    }
}
