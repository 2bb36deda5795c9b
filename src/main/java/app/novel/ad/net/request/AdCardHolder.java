/*
 * Lazily keeps one shared instance and hands out request builders. Each builder wraps a fresh task
 * factory or form builder obtained from DefaultHttpManager for the given context, so separate
 * builders share no request state.
 */
package app.novel.ad.net.request;

import android.content.Context;

import app.novel.ad.ThemeSupport;
import app.http.DefaultHttpManager;

public class AdCardHolder implements ThemeSupport {

    public static AdCardHolder convertDownloadTask;

    /**
     * Returns a TaskRequestBuilder instead of the form-based RequestBuilderImpl; callers see both
     * only as RequestBuilder2.
     */
    public RequestBuilder2 newHttpRequest(Context context) {
        TaskRequestBuilder manager = new TaskRequestBuilder();
        manager.getBuilder = DefaultHttpManager.getInstance(context).createTaskFactory();
        return manager;
    }

    public RequestBuilder2 newRequestBuilder(Context context) {
        RequestBuilderImpl builder = new RequestBuilderImpl();
        builder.convertDownloadTask = DefaultHttpManager.getInstance(context).createFormBuilder();
        return builder;
    }

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static AdCardHolder getInstance() {
        if (convertDownloadTask == null) {
            convertDownloadTask = new AdCardHolder();
        }
        return convertDownloadTask;
    }


}
