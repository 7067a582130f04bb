package unnamed;

/**
 * 异步回调接口：接收请求完成结果或失败。
 * Callback for asynchronous responses with NetworkCall context.
 */
public interface Callback2<T> {

    void onResponse(NetworkCall<T> networkCall, Response2<T> response2);

    void onFailure(NetworkCall<T> networkCall, Throwable t);
}
