/*
 * Adapts an AsyncTasks network callback to a ResultCallback in the same way as ObjectCallback. The
 * difference is that the value parseResponse produces is returned as the task's result when it is
 * a String, and null is returned otherwise.
 */
package app.image.request;

import okhttp3.Response;

import lib.common.support.http.callback.AsyncTasks;

/**
 * Callback that passes on the parsed response only when it is a String.
 */
public class StringCallback extends AsyncTasks {
    public final ResultCallback callback;

    @Override
    public Object parseNetworkResponse(Response response, int id) {
        if (response != null) {
            ResponseWrapper responseWrapper = new ResponseWrapper(response);
            Object object = callback.parseResponse(responseWrapper);
            // The instanceof test also rejects null. For example, a parsed Integer and a null
            // parse result both give null.
            if (object != null && object instanceof String) {
                return (String) object;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * The requestDispatcher argument is not kept.
     */
    public StringCallback(RequestDispatcher requestDispatcher, ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        callback.onError(e);
    }

    @Override
    public void deliverResult(Object data, int id) {
        // parseNetworkResponse returns only a String or null, so data coming from it always passes
        // this cast.
        String result = (String) data;
        callback.onResult(result, id);
    }
}
