/*
 * Shows the message as a short toast over the given activity when run; Toast needs a thread with a
 * looper, such as the main thread.
 */
package app.reader.perf.tracking;

import android.widget.Toast;

import app.reader.data2.ReaderBaseActivity;

public final class ToastTask implements Runnable {

    public final ReaderBaseActivity context;
    public final String message;

    public ToastTask(ReaderBaseActivity context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
