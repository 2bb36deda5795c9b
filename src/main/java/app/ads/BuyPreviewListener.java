/*
 * Receives the result of a buy-preview step on behalf of an AdManager. Error -1 binds a new
 * BuyPreviewHolder wrapping this listener to the host. Any other error shows the buy-failed
 * message and posts a BuyFailureTask that forwards the code. Success posts a ReaderAdSuccessTask
 * through DbTask.Dispatcher.
 */
package app.ads;

import com.example.novelaarmerge.R;

import app.novel.ad.view.tracking.event.DbTask;

public class BuyPreviewListener implements AdResultCallback {
    public final AdManager host;
    public final AdResultCallback callback;

    @Override
    public void onError(int error) {
        if (error == -1) {
            // Here -1 is not reported as a failure, and the callback gets no onError call.
            AdManager.bindHolder(host, new BuyPreviewHolder(this));
        } else {
            AdManager.reportAdErrorFor(host, R.string.novel_pay_preview_buy_failed);
            DbTask.Dispatcher.post(new BuyFailureTask(this, error));
        }
    }

    @Override
    public void onSuccess() {
        // Success work is queued on the dispatcher, not run inline.
        DbTask.Dispatcher.post(new ReaderAdSuccessTask(this));
    }

    public BuyPreviewListener(AdManager host, AdResultCallback callback) {
        this.host = host;
        this.callback = callback;
    }
}
