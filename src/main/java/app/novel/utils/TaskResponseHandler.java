/*
 * Handles a response in two steps: parseResponse reads the body as a string, then onResult
 * converts that string with JsonConverter into a DataResponse typed by responseClass and hands its
 * data field to callback. Failures reach errorCallback through onError, which drops them when no
 * error callback was given.
 */
package app.novel.utils;

import app.novel.sdk.core.function.Acceptor;
import app.json.JsonConverter;
import app.image.request.ResponseWrapper;
import app.image.request.ResultCallback;

public final class TaskResponseHandler implements ResultCallback {

    public final Class responseClass;
    public final app.ads.AdConsumer callback;
    public final app.ads.AdConsumer errorCallback;

    public TaskResponseHandler(Class cls, app.ads.AdConsumer callback, app.ads.AdConsumer errorCallback) {
        super();
        this.responseClass = cls;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }


    @Override
    public void onResult(String message, int retType) {
        try {
            JsonConverter convert = new JsonConverter();
            DataResponse response = (DataResponse) convert.fromJson(message,
                    new ParameterizedTypeImpl(responseClass, DataResponse.class));

            if (null != callback) {
                // Only OutOfMemoryError is caught here; an exception from fromJson or a null
                // response escapes instead of reaching onError.
                callback.accept(response.data);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
            onError(new RuntimeException(e));
        }
    }

    @Override
    public void onError(Exception e) {
        if (errorCallback != null) {
            errorCallback.accept(e);
        }
    }

    @Override
    public Object parseResponse(ResponseWrapper response) {
        String _data = null;
        try {
            _data = response.readBody();
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }
        return _data;
    }
}
