/*
 * Sends three kinds of asynchronous ad-strategy requests and builds the URL each one uses. Two
 * requests carry empty protobuf request messages, and one carries an empty JSON object. Each
 * public request method picks a decoded fragment from buildStrategyQuery or buildStrategyPath and
 * passes it to buildUrl. buildUrl combines that fragment with getHost and getPath through
 * DeviceInfoHelper.buildSignSource. The methods return once send has been called, and the results
 * or failures arrive only through the supplied Volley listeners.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Response;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

public class AdStrategyFetcher extends BaseHttpClient {

    public AdStrategyFetcher(Context context) {
        super(context);
    }

    /**
     * Returns one decoded fragment when usePb is true and the other when it is false; the only
     * caller, requestAutoStrategy, passes true.
     */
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

    /**
     * Chooses between two decoded query fragments; requestStrategyFile passes true and
     * requestJsonStrategy passes false, so these two requests go to different URLs.
     */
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

    /**
     * Sends an empty AdAutoStrategyFileRequest built with no fields set, to the URL built from the
     * protobuf query fragment.
     */
    public void requestStrategyFile(Response.Listener<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> callback,
                                    Response.ErrorListener errorListener) {
        long enterTime = System.currentTimeMillis();

        String url = buildUrl(buildStrategyQuery(true));
        AdAutoStrategyFileProto.AdAutoStrategyFileRequest req = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder().build();
        // The response's default instance is handed to the factory to fix which message type the
        // reply belongs to.
        ProtoRequestFactory requestFactory = (ProtoRequestFactory) ProtoRequestFactory.newBuilder(AppConfig.getApplication(),
                AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance())
                .setBody(req)
                .setUrl(url)
                .setMethod(1)
                .setCallback(callback)
                .setErrorListener(errorListener)
                .build();
        requestFactory.send();

        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613215960L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Works like requestStrategyFile but uses the AdAutoStrategy message pair, and takes its
     * fragment from buildStrategyPath rather than buildStrategyQuery.
     */
    public void requestAutoStrategy(Response.Listener<AdAutoStrategyProto.AdAutoStrategyResponse> callback,
                                    Response.ErrorListener errorListener) {
        long enterTime = System.currentTimeMillis();

        String url = buildUrl(buildStrategyPath(true));
        AdAutoStrategyProto.AdAutoStrategyRequest req = AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder().build();
        ProtoRequestFactory requestFactory = (ProtoRequestFactory) ProtoRequestFactory.newBuilder(AppConfig.getApplication(),
                AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .setBody(req)
                .setUrl(url)
                .setMethod(1)
                .setCallback(callback)
                .setErrorListener(errorListener)
                .build();
        requestFactory.send();

        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613215960L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * The only request here built as JSON: it sends an empty JSONObject to the URL built from the
     * non-protobuf query fragment, with response caching turned off.
     */
    public void requestJsonStrategy(Response.Listener<JSONObject> callback,
                                    Response.ErrorListener errorListener) {
        long enterTime = System.currentTimeMillis();

        String url = buildUrl(buildStrategyQuery(false));
        JSONObject params = new JSONObject();

        JsonRequestBuilder jsonRequest = (JsonRequestBuilder) JsonRequestBuilder.createBuilder(AppConfig.getApplication())
                .setUrl(url)
                .setBody(params)
                .setCallback(callback)
                .setShouldCache(false)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(
                        30000,
                        3,
                        1f))
                .build();
        jsonRequest.send();

        long costTime = System.currentTimeMillis() - enterTime;
        if (costTime > 1737613215960L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Network type 0 selects one decoded host and any other value selects the other. The type is
     * read on every call, so a change takes effect on the next request.
     */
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

    /**
     * All three requests share this base path, which buildUrl passes to buildSignSource alongside
     * the host and fragment.
     */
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

    /**
     * Passes host, base path and fragment to DeviceInfoHelper.buildSignSource in that order and
     * returns its result unchanged.
     */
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
