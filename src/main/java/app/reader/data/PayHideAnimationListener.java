/*
 * Network callback for chapter-extra loads: it logs the failure, tells the hypertext ad manager
 * that hypertext is disabled, then reports code 2 to the wrapped callback, using "unknown error"
 * as the message when the error is null.
 */
package app.reader.data;

import app.novel.reader.NetworkUtils2;
import app.common.util.ReaderLogger;
import app.novel.ads.HypertextAdManager;
import reader.listener.ResultCallback;
public class PayHideAnimationListener implements NetworkUtils2.Callback {
    public final ResultCallback callback;

    @Override
    public void onLoadError(Object errorObject) {
        Exception error = (Exception) errorObject;
        ReaderLogger.logDebugWithTag("ReaderDataRepository", "load server ChapterExtra error");
        HypertextAdManager.getInstance().reportHypertextEnabled(false);
        this.callback.onError(2, error == null ? "unknown error" : error.getMessage());
    }

    /**
     * The repository argument is not stored.
     */
    public PayHideAnimationListener(ReaderDataRepository localVersion, ResultCallback callback) {
        this.callback = callback;
    }
}
