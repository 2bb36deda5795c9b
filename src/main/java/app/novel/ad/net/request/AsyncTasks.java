/*
 * Runs a built request either asynchronously, reporting to a callback, or synchronously.
 */
package app.novel.ad.net.request;


import app.image.request.ResponseWrapper;
import app.image.request.ResultCallback;
import app.novel.ad.ThemeSupport;

public interface AsyncTasks extends ThemeSupport {
    void executeAsync(ResultCallback callback);

    ResponseWrapper executeSync();
}
