/*
 * Relays pay results onto DbTask.Dispatcher. Success posts a PayHideAnimationListener, and failure
 * posts a PayFailureTask carrying the code back to the BuyPreviewHolder's callback.
 */
package app.ads;

import app.novel.ad.view.tracking.event.DbTask;

public class PayListenerAdapter implements AdResultCallback {
    public final BuyPreviewHolder holder;

    @Override
    public void onSuccess() {
        DbTask.Dispatcher.post(new PayHideAnimationListener(this));
    }

    @Override
    public void onError(int code) {
        DbTask.Dispatcher.post(new PayFailureTask(this, code));
    }

    public PayListenerAdapter(BuyPreviewHolder holder) {
        this.holder = holder;
    }
}
