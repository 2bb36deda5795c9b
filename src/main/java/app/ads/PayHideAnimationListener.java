package app.ads;

/**
 * Tells the callback reached through adapter.holder.listener that the payment succeeded.
 */
public class PayHideAnimationListener implements Runnable {
    public final PayListenerAdapter adapter;

    public PayHideAnimationListener(PayListenerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        AdResultCallback callback = adapter.holder.listener.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
