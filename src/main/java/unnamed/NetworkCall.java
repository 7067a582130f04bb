/*
 * Declares a cloneable HTTP call with a typed Retrofit response, run synchronously with execute or
 * asynchronously with enqueue and a callback.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;

import okio.Timeout;

import retrofit2.Response;

public interface NetworkCall<T> extends Cloneable {
    Request request();

    Response<T> execute() throws IOException;

    void enqueue(Callback2<T> responseCallback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    NetworkCall<T> clone();

    Timeout timeout();
}
