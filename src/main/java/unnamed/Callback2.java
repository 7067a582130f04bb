package unnamed;

import retrofit2.Response;

/**
 * 异步回调接口：接收请求完成结果或失败。
 * Callback for asynchronous responses with NetworkCall context.
 */
public interface Callback2<T> {

    void onResponse(NetworkCall<T> networkCall, Response<T> response2);

    void onFailure(NetworkCall<T> networkCall, Throwable t);
}
