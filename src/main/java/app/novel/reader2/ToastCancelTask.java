/*
 * When run, cancels the toast given at construction, and does nothing if that toast is null.
 */
package app.novel.reader2;

import android.widget.Toast;

public class ToastCancelTask implements Runnable {
    public final Toast currentToast;

    public ToastCancelTask(ToastTimerController toastTimerController, Toast toast) {
        this.currentToast = toast;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast toast = this.currentToast;
        if (toast != null) {
            toast.cancel();
        }
    }
}
