/*
 * Runnable that passes a purchase error code to the callback stored in a BuyPreviewListener; that
 * listener posts it for any error other than -1.
 */
package app.ads;

public class BuyFailureTask implements Runnable {
    public final BuyPreviewListener listener;
    public final int errorCode;

    @Override
    public void run() {
        AdResultCallback callback = listener.callback;
        // With no callback the error code is dropped silently.
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    public BuyFailureTask(BuyPreviewListener listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }
}
