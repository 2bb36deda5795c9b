/*
 * Runnable that shows the given toast when run, and does nothing if the toast is null.
 */
package app.novel.reader2;

import android.widget.Toast;

public class ToastShower implements Runnable {
    public final Toast toast;

    public ToastShower(ToastTimerController schedule, Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        if (toast != null) {
            toast.show();
        }
    }
}
