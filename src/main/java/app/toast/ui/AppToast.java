package app.toast.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A short text toast with a duration in seconds and an optional callback run when it goes away.
 */
public class AppToast {

    public Context context;
    public CharSequence text;
    /** Seconds the toast stays; 2 unless setDuration changes it. */
    public int duration = 2;
    public ToastDismissCallback dismissCallback;

    public static AppToast makeText(Context context, CharSequence text) {
        AppToast toast = new AppToast();
        toast.context = context;
        toast.text = text;
        return toast;
    }

    public AppToast setDuration(int seconds) {
        this.duration = seconds;
        return this;
    }

    /** Shows the text; the dismiss callback runs on the main thread once the duration has passed. */
    public void show() {
        if (context != null) {
            Toast.makeText(context, text, duration > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
        final ToastDismissCallback callback = dismissCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.dismiss();
                }
            }, duration * 1000L);
        }
    }
}
