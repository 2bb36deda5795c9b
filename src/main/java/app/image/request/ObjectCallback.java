/*
 * Adapts an AsyncTasks network callback to a ResultCallback. A non-null response is wrapped and
 * handed to parseResponse, failures go to onError, and delivered data is cast to String and passed
 * to onResult with its id.
 */
package app.image.request;

import okhttp3.Response;

import lib.common.support.http.callback.AsyncTasks;

/**
 * Hands the response to the callback for parsing, but delivers no parsed result.
 */
public class ObjectCallback extends AsyncTasks {
    public final ResultCallback callback;

    @Override
    public Object parseNetworkResponse(Response response, int id) {
        if (response != null) {
            ResponseWrapper responseWrapper = new ResponseWrapper(response);
            callback.parseResponse(responseWrapper);
        }
        // Whatever parseResponse returned is dropped here.
        return null;
    }

    /**
     * The owner argument is not kept.
     */
    public ObjectCallback(Object owner, ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        callback.onError(e);
    }

    @Override
    public void deliverResult(Object data, int id) {
        // A null value passes this cast, but any non-String object throws ClassCastException.
        String result = (String) data;
        callback.onResult(result, id);
    }
}
