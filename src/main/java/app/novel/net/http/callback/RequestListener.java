package app.novel.net.http.callback;

import okhttp3.Response;

/**
 * What an HttpRequest (app.net.request) tells its caller: the response is parsed on the network thread
 * (parseNetworkResponse; null = failure), the result or the failure is delivered on the request's handler.
 */
public interface RequestListener<T> {

    T parseNetworkResponse(Response response, int id) throws Exception;

    void onFailure(Exception e);

    void deliverResult(T data, int id);

    default void onSuccess(T data, int code) {
        deliverResult(data, code);
    }
}
