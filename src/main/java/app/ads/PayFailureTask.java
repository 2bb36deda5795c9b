/*
 * Runnable that passes a pay error code to the callback reached through the adapter's holder and
 * listener.
 */
package app.ads;

public class PayFailureTask implements Runnable {
    public final PayListenerAdapter adapter;
    public final int errorCode;

    @Override
    public void run() {
        // Only the final callback is null-checked; the adapter, holder and listener must be
        // non-null.
        AdResultCallback callback = adapter.holder.listener.callback;
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    public PayFailureTask(PayListenerAdapter adapter, int errorCode) {
        this.adapter = adapter;
        this.errorCode = errorCode;
    }
}
