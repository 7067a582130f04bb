package unnamed;

import java.io.IOException;

import okhttp3.Request;

import okio.Timeout;

public interface NetworkCall<T> extends Cloneable {
    Request request();

    Response2<T> execute() throws IOException;

    void enqueue(Callback2<T> responseCallback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    NetworkCall<T> clone();

    Timeout timeout();
}
