/*
 * Builds Volley requests that send a protobuf message as the request body and decode the response
 * bytes into a caller-chosen protobuf type. A caller starts with newBuilder, which binds a request
 * queue and a template message whose type fixes the response type. create or build then checks
 * that a body is set and makes the factory, whose buildRequest wraps everything in a
 * ProtoBodyRequest. On delivery, ProtoBodyRequest either decodes the bytes straight into the
 * template's type (lite mode) or first unwraps a NetProtobuf.Response envelope and checks its
 * code. Results pass through logSuccess or logFailure, which log when AppLogger allows and then
 * forward to the callbacks held by the base class.
 */
package unnamed;

import com.android.volley.toolbox.HttpHeaderParser;

import com.android.volley.NetworkResponse;

import com.android.volley.RetryPolicy;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Response;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Generic over the response message type T; the builder type parameter lets the base builder's
 * setters return ProtoRequestBuilder so calls can be chained.
 */
public class ProtoRequestFactory<T extends Message> extends BaseProtoRequest<ProtoRequestFactory<T>, T> {

    /***
     * 该类的做用是对Request的封装
     *
     * */

    private T template;//实体Message

    /**
     * Request body taken from the inherited bodyData; ProtoBodyRequest serializes it in getBody,
     * and the log methods print it as JSON.
     */
    private Message rawMessage;

    /**
     * Copied from the builder's lite flag and passed to ProtoBodyRequest as rawResponse, where
     * true means the body is decoded without the NetProtobuf.Response envelope.
     */
    private boolean cacheable;

    /**
     * 由{@link ProtoRequestBuilder#create()}调用
     */
    public ProtoRequestFactory(ProtoRequestBuilder<T> builder) {
        super(builder);
        // The cast throws ClassCastException if bodyData holds something other than a protobuf
        // Message; a null passes through as null.
        rawMessage = (Message) bodyData;
        template = (T) ProtoRequestBuilder.getTypedMessage(builder);
        this.cacheable = ProtoRequestBuilder.isLiteMode(builder);
        this.mode = 0;
    }

    /**
     * 构造ProtoRequest实例
     */
    @Override
    public Request<?> buildRequest(String url, JSONObject body) {

        final long startTime = System.currentTimeMillis();

        final String _url=url;
        // The url argument is not the request address: it is passed in ProtoBodyRequest's
        // contentType slot, so it becomes the header value in getHeaders, while this.url is the
        // address actually requested.
        Response.Listener<T> jsonCallback = response -> logSuccess(_url, response);
        // This local errorListener shadows the inherited field; the lambda calls logFailure, which
        // in turn calls the inherited field, so the caller's listener still receives the error.
        Response.ErrorListener errorListener = error -> logFailure(_url, error);
        final Request<byte[]> request = new ProtoBodyRequest<T>(method, this.url, _url, this.rawMessage, this.template, this.cacheable, jsonCallback, errorListener);
        final RetryPolicy retryPolicy = this.retryPolicy;
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // Volley's DefaultRetryPolicy adds timeout times multiplier on each retry, so this
            // gives a 10000 ms first attempt and one retry at 20000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }
        // When params is null, the body message is dumped as JSON instead; the logging never
        // changes the request that is returned.
        if (AppLogger.isLoggingEnabled()) {
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+method);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+this.url);
            if(params!=null){
                AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+params.toString());
            }else{
                AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+(rawMessage !=null? JsonFormat.printToString(rawMessage):""));
            }
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+_url);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        final long endTime = System.currentTimeMillis();

        final long curTime = endTime - startTime;

        if (curTime > 1737613208648L) {
            System.out.println(curTime + "");
        }
        return request;
    }

    /**
     * Collects the template, an extra message and the lite flag; the constructor is private, so
     * only code inside ProtoRequestFactory, such as newBuilder, can make one.
     */
    public static class ProtoRequestBuilder<T extends Message> extends BaseProtoRequest.BaseBuilder<ProtoRequestFactory<T>, T> {

        /**
         * Set by withRawMessage and read in this file only through getMessage; it is separate from
         * both the body and the template.
         */
        private Message message;

        /**
         * Template set by of through storeMessage and read by the factory constructor through
         * getTypedMessage.
         */
        private T typedMessage;

        /**
         * Defaults to false, so responses are unwrapped from the NetProtobuf.Response envelope
         * unless enableLite is called.
         */
        private boolean liteMode = false;

        private ProtoRequestBuilder(Context ctx, RequestQueue queue) {
            super(ctx, queue);
        }

        /**
         * Because builder is a raw type, the message is not checked against T at compile time; the
         * call returns the same builder with the template stored.
         */
        public static ProtoRequestBuilder of(final ProtoRequestBuilder builder, final Message message) {
            final long startTime = System.currentTimeMillis();

            final ProtoRequestBuilder result = builder.storeMessage(message);

            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208646L) {
                System.out.println(curTime + "");
            }
            return result;
        }

        private ProtoRequestBuilder<T> storeMessage(final T message) {
            final long startTime = System.currentTimeMillis();

            this.typedMessage = message;

            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208646L) {
                System.out.println(curTime + "");
            }
            return this;
        }

        /**
         * These static accessors let the factory constructor read the builder's private fields
         * without instance getters.
         */
        public static boolean isLiteMode(final ProtoRequestBuilder builder) {
            final long startTime = System.currentTimeMillis();

            final boolean liteMode = builder.liteMode;

            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208646L) {
                System.out.println(curTime + "");
            }
            return liteMode;
        }

        public static Message getTypedMessage(final ProtoRequestBuilder builder) {
            final long startTime = System.currentTimeMillis();

            final Message typedMessage = builder.typedMessage;

            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208646L) {
                System.out.println(curTime + "");
            }
            return typedMessage;
        }

        public static Message getMessage(final ProtoRequestBuilder builder) {
            final long startTime = System.currentTimeMillis();

            final Message message = builder.message;

            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208646L) {
                System.out.println(curTime + "");
            }
            return message;
        }

        /**
         * Stores a message apart from the request body and the template; setting it changes
         * neither what is sent nor how the response is decoded.
         */
        public <M extends Message> ProtoRequestBuilder<T> withRawMessage(final M message) {
            final long startTime = System.currentTimeMillis();

            this.message = message;

            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208646L) {
                System.out.println(curTime + "");
            }
            return this;
        }

        /**
         * Selects the rawResponse path: the whole response body is decoded as T, with no envelope
         * and no server code check, so a server error code cannot reach the error listener.
         */
        public ProtoRequestBuilder<T> enableLite() {
            final long startTime = System.currentTimeMillis();

            this.liteMode = true;

            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208646L) {
                System.out.println(curTime + "");
            }
            return this;
        }

        /**
         * Missing params default to an empty JSONObject. A null bodyData throws
         * IllegalArgumentException before any factory is made, so a body must be set through the
         * base builder first.
         */
        public ProtoRequestFactory<T> create() {
            final long startTime = System.currentTimeMillis();

            if (params == null) {
                params = new JSONObject();
            }
            if (bodyData == null) {
                final IllegalArgumentException illegalArgumentException =  new IllegalArgumentException(StringDecoder.decode(""));
                final long endTime = System.currentTimeMillis();

                final long curTime = endTime - startTime;

                if (curTime > 1737613208646L) {
                    System.out.println(curTime + "");
                }
                throw illegalArgumentException;
            }
            final ProtoRequestFactory ptRequest =  new ProtoRequestFactory<T>(this);
            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208646L) {
                System.out.println(curTime + "");
            }
            return ptRequest;
        }

        /**
         * Delegates to create, so callers that hold only the base builder type get the same checks
         * and defaults.
         */
        @Override
        public BaseProtoRequest build() {
            final long startTime = System.currentTimeMillis();

            final BaseProtoRequest baseProtoRequest =  create();
            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208646L) {
                System.out.println(curTime + "");
            }
            return baseProtoRequest;
        }
    }

    /**
     * Volley request typed on raw bytes: parseNetworkResponse only captures the bytes and cache
     * headers, and the protobuf decoding happens in deliverResponse. Decode failures are therefore
     * reported from there through deliverError.
     */
    public static class ProtoBodyRequest<T extends Message> extends Request<byte[]> {

        /**
         * Guards reading the success listener on delivery.
         */
        private final Object lock = new Object();

        public static final int METHOD_GET = 0;
        /**
         * Sent as the single header value in getHeaders when it is non-empty; buildRequest fills
         * it with its url argument.
         */
        private final String contentType;
        private final Response.Listener<T> listener;
        private final MessageLite payload;
        private final T message;
        /**
         * True skips the NetProtobuf.Response envelope and decodes the body directly as the
         * template's type.
         */
        private final boolean rawResponse;

        public ProtoBodyRequest(int method, String url, String contentType, MessageLite payload, T message, boolean rawResponse, Response.Listener<T> listener, @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.contentType = contentType;
            this.payload = payload;
            this.listener = listener;
            this.message = message;
            this.rawResponse = rawResponse;
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            final long startTime = System.currentTimeMillis();
            Response<byte[]> result;
            try {
                // Any exception while reading the cache headers becomes a ParseError response, so
                // Volley calls the error listener instead of deliverResponse.
                result = Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                Response<byte[]> errorCallback = Response.error(new ParseError(e));
                final long endTime = System.currentTimeMillis();

                final long curTime = endTime - startTime;

                if (curTime > 1737613208647L) {
                    System.out.println(curTime + "");
                }
                return errorCallback;
            }
            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208647L) {
                System.out.println(curTime + "");
            }
            return result;
        }

        @Override
        public String getBodyContentType() {
            final long startTime = System.currentTimeMillis();

            // Returns a fixed value that does not depend on the contentType field.
            final String bodyContentType = StringDecoder.decode("");
            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208647L) {
                System.out.println(curTime + "");
            }
            return bodyContentType;
        }

        @Override
        public void deliverResponse(byte[] response) {
            final long startTime = System.currentTimeMillis();

            // Decoding and the server code check are done in handleResponseBytes, which reports
            // every failure through deliverError.
            handleResponseBytes((byte[]) response);
            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208647L) {
                System.out.println(curTime + "");
            }
        }

        public void handleResponseBytes(byte[] response) {
            final long startTime = System.currentTimeMillis();

            try {
                // rawResponse时响应体就是目标消息，否则先解出外层NetProtobuf.Response
                if (rawResponse) {
                    deliverParsed(ByteString.copyFrom(response));
                } else {
                    // parseFrom throws InvalidProtocolBufferException on malformed bytes, and the
                    // catch below turns that into a ParseError.
                    NetProtobuf.Response res = NetProtobuf.Response.parseFrom(response);
                    if (AppLogger.isLoggingEnabled()) {
                        int length = res.getData().size();
                        // Integer division gives whole thousands of bytes: a 7999-byte payload
                        // gives 7, so the full envelope is printed as JSON, while an 8000-byte one
                        // gives 8, so only the size is logged.
                        length = length / 1000;
                        if (length <= 7) {
                            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("")+JsonFormat.printToString(res));
                        } else {
                            AppLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("")+ length +StringDecoder.decode(""));
                        }
                    }
                    // Code 0 means success and its data is decoded as T. Any other code, for
                    // example 3, becomes a YGServerError with code 3 and the server message, which
                    // then reaches logFailure.
                    if (res.getCode() == 0) {
                        deliverParsed(res.getData());
                    } else {
                        final YGServerError error = new YGServerError();
                        error.setErrorCode(res.getCode());
                        error.setMessage(res.getMsg());
                        deliverError(error);
                    }
                }
            } catch (final Throwable error) {
                if (AppLogger.isLoggingEnabled()) {
                    error.printStackTrace();
                }
                // Catching Throwable means malformed bytes, a null template and exceptions thrown
                // by the success callback (run inside deliverParsed) all reach the error listener
                // as a ParseError. Copying the stack trace keeps the original throw site.
                final ParseError parseError = new ParseError(error);
                parseError.setStackTrace(error.getStackTrace());
                deliverError(parseError);
            }
            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208647L) {
                System.out.println(curTime + "");
            }
        }

        /**
         * Decodes data into a fresh message of the template's type through newBuilderForType;
         * empty data yields a message with every field at its default. With a null listener the
         * data is not decoded at all. The listener is read under lock and called outside it, so
         * the callback runs without holding the lock.
         */
        private void deliverParsed(final ByteString data) throws InvalidProtocolBufferException {
            final long startTime = System.currentTimeMillis();

            if (listener != null) {
                final Response.Listener<T> callback;
                synchronized (lock) {
                    callback = listener;
                }
                callback.onResponse((T) message.newBuilderForType().mergeFrom(data).build());
            }
            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208647L) {
                System.out.println(curTime + "");
            }
        }

        @Override
        public byte[] getBody() {
            final long startTime = System.currentTimeMillis();

            if (payload != null) {
                // The payload is serialized again on each call; a null payload gives a null body,
                // so no body is sent.
                final byte[] byteArray = payload.toByteArray();
                final long endTime = System.currentTimeMillis();

                final long curTime = endTime - startTime;

                if (curTime > 1737613208647L) {
                    System.out.println(curTime + "");
                }
                return byteArray;
            }
            final long endTime = System.currentTimeMillis();

            final long curTime = endTime - startTime;

            if (curTime > 1737613208647L) {
                System.out.println(curTime + "");
            }
            return null;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            final long startTime = System.currentTimeMillis();

            // A non-empty contentType gives a map with only that one header, so no other headers
            // are sent. For a null or empty one, the base Request's headers are used.
            if (!TextUtils.isEmpty(contentType)) {
                final Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder.decode(""), contentType);
                final long endTime = System.currentTimeMillis();

                final long curTime = endTime - startTime;

                if (curTime > 1737613208647L) {
                    System.out.println(curTime + "");
                }
                return params;
            } else {
                final Map<String, String> headers = super.getHeaders();
                final long endTime = System.currentTimeMillis();

                final long curTime = endTime - startTime;

                if (curTime > 1737613208647L) {
                    System.out.println(curTime + "");
                }
                return headers;
            }
        }
    }

    /**
     * Receives each decoded response and logs the request and response when logging is on.
     * Response JSON is skipped for null and for two message classes whose simple names match
     * decoded constants. It then forwards to the inherited successCallback if one is set.
     */
    private void logSuccess(final String _url, final T response) {
        final long startTime = System.currentTimeMillis();

        if (AppLogger.isLoggingEnabled()) {
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+method);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+url);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+(rawMessage !=null? JsonFormat.printToString(rawMessage):""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+_url);
            if (response != null && (!response.getClass().getSimpleName().equals(StringDecoder.decode(""))) && (!response.getClass().getSimpleName().equals(StringDecoder.decode("")))) {
                AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+JsonFormat.printToString(response));
            } else {
                AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (successCallback != null) {
            successCallback.onResponse(response);
        }
        final long endTime = System.currentTimeMillis();

        final long curTime = endTime - startTime;

        if (curTime > 1737613208649L) {
            System.out.println(curTime + "");
        }
    }

    /**
     * Receives both YGServerError from non-zero server codes and ParseError from decoding or
     * callback failures. It logs them when enabled, then passes them to the inherited
     * errorListener if one is set.
     */
    private void logFailure(final String _url, final VolleyError error) {
        final long startTime = System.currentTimeMillis();

        if (AppLogger.isLoggingEnabled()) {
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+method);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+url);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+(rawMessage != null ? JsonFormat.printToString(rawMessage) : ""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+_url);
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode("")+ (error != null ? error.getMessage() : ""));
            AppLogger.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        final long endTime = System.currentTimeMillis();

        final long curTime = endTime - startTime;

        if (curTime > 1737613208648L) {
            System.out.println(curTime + "");
        }
    }

    /**
     * Entry point: takes the request queue from QueueProvider for this context and stores the
     * template, whose type decides how response bytes are decoded. The returned builder still
     * needs a body before create succeeds.
     */
    public static <T extends Message> ProtoRequestBuilder<T> newBuilder(final Context context, final T template) {
        final long startTime = System.currentTimeMillis();

        final ProtoRequestBuilder<T> of = ProtoRequestBuilder.of(new ProtoRequestBuilder<T>(context, QueueProvider.getRequestQueue(context)), template);
        final long endTime = System.currentTimeMillis();

        final long curTime = endTime - startTime;

        if (curTime > 1737613208648L) {
            System.out.println(curTime + "");
        }
        return of;
    }
}
