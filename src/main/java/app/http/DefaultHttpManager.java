package app.http;

import android.content.Context;

import app.net.request.FormRequestBuilder;
import app.net.request.GetRequestBuilder;

/** The app's one HttpManager and the builders of its requests. */
public class DefaultHttpManager {
    private static DefaultHttpManager instance;
    public final HttpManager httpManager = new HttpManager();

    public static synchronized DefaultHttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultHttpManager();
            instance.httpManager.init();
        }
        return instance;
    }

    public FormRequestBuilder createFormBuilder() {
        return new FormRequestBuilder(httpManager);
    }

    public GetRequestBuilder createTaskFactory() {
        return new GetRequestBuilder(httpManager);
    }
}
