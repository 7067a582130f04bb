package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

public class AdStrategyFetcher extends BaseHttpClient {

    public AdStrategyFetcher(Context context) {
        super(context);
    }

    private String buildStrategyPath(boolean usePb) {
        long enterTime = System.currentTimeMillis();
        if (usePb) {
            String path = StringDecoder.decode("");
            long costTime = System.currentTimeMillis() - enterTime;
            if (costTime > 1737613215960L) {
                System.out.println(costTime + "");
            }
            return path;
        }
        String path = StringDecoder.decode("");
        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613215960L) {
            System.out.println(costTime + "");
        }
        return path;
    }

    private String buildStrategyQuery(boolean usePb) {
        long enterTime = System.currentTimeMillis();
        if (usePb) {
            String query = StringDecoder.decode("");
            long costTime = System.currentTimeMillis() - enterTime;
            if (costTime > 1737613215960L) {
                System.out.println(costTime + "");
            }
            return query;
        }
        String query = StringDecoder.decode("");
        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613215960L) {
            System.out.println(costTime + "");
        }
        return query;
    }

    public void requestStrategyFile(Callbacks.JsonCallback<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> callback,
                                    Callbacks.ErrorListener errorListener) {
        long enterTime = System.currentTimeMillis();

        String url = buildUrl(buildStrategyQuery(true));
        AdAutoStrategyFileProto.AdAutoStrategyFileRequest req = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder().build();
        ProtoRequestFactory requestFactory = (ProtoRequestFactory) ProtoRequestFactory.newBuilder(AppConfig.getApplication(),
                AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance())
                .setRequestBody(req)
                .setUrl(url)
                .setMethod(1)
                .setCallback(callback)
                .setErrorListener(errorListener)
                .build();
        requestFactory.execute();

        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613215960L) {
            System.out.println(costTime + "");
        }
    }

    public void requestAutoStrategy(Callbacks.JsonCallback<AdAutoStrategyProto.AdAutoStrategyResponse> callback,
                                    Callbacks.ErrorListener errorListener) {
        long enterTime = System.currentTimeMillis();

        String url = buildUrl(buildStrategyPath(true));
        AdAutoStrategyProto.AdAutoStrategyRequest req = AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder().build();
        ProtoRequestFactory requestFactory = (ProtoRequestFactory) ProtoRequestFactory.newBuilder(AppConfig.getApplication(),
                AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .setRequestBody(req)
                .setUrl(url)
                .setMethod(1)
                .setCallback(callback)
                .setErrorListener(errorListener)
                .build();
        requestFactory.execute();

        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613215960L) {
            System.out.println(costTime + "");
        }
    }

    public void requestJsonStrategy(Callbacks.JsonCallback<JSONObject> callback,
                                    Callbacks.ErrorListener errorListener) {
        long enterTime = System.currentTimeMillis();

        String url = buildUrl(buildStrategyQuery(false));
        JSONObject params = new JSONObject();

        JsonRequestFactory jsonRequest = (JsonRequestFactory) JsonRequestFactory.createBuilder(AppConfig.getApplication())
                .setUrl(url)
                .setParams(params)
                .setCallback(callback)
                .setShouldCache(false)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new RetryPolicy(
                        30000,
                        3,
                        1f))
                .build();
        jsonRequest.execute();

        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613215960L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public String getHost() {
        long enterTime = System.currentTimeMillis();

        int type = ServiceLocator.get(SdkConfig.class).getNetworkType();
        if (type == 0) {
            String name = StringDecoder.decode("");
            long costTime = System.currentTimeMillis() - enterTime;
            if (costTime > 1737613215960L) {
                System.out.println(costTime + "");
            }
            return name;
        } else {
            String name = StringDecoder.decode("");
            long costTime = System.currentTimeMillis() - enterTime;
            if (costTime > 1737613215960L) {
                System.out.println(costTime + "");
            }
            return name;
        }
    }

    @Override
    public String getPath() {
        long enterTime = System.currentTimeMillis();

        String tag = StringDecoder.decode("");
        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613215960L) {
            System.out.println(costTime + "");
        }
        return tag;
    }

    @Override
    public String buildUrl(String path) {
        long enterTime = System.currentTimeMillis();

        String url = DeviceInfoHelper.buildSignSource(getHost(), getPath(), path);
        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613215960L) {
            System.out.println(costTime + "");
        }
        return url;
    }
}
