/*
 * Runnable that passes true to its boolean callback when run, or does nothing if the callback is
 * null; the AdManager argument is not stored.
 */
package app.ads;

public class AdCallbackRunnable implements Runnable {
    public final BooleanCallback callback;

    public AdCallbackRunnable(AdManager adManager, BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BooleanCallback booleanCallback = this.callback;
        if (booleanCallback != null) {
            booleanCallback.onResult(true);
        }
    }
}
