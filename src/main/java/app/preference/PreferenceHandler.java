package app.preference;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Main-thread handler of a settings list: message 1 re-reads the screen into its adapter. */
public class PreferenceHandler extends Handler {
    public final PreferenceGroupAdapter owner;

    public PreferenceHandler(PreferenceGroupAdapter adapter) {
        super(Looper.getMainLooper());
        this.owner = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 1 refreshes the list. All other messages are ignored.
        if (msg.what == 1) {
            PreferenceGroupAdapter.refreshNow(owner);
        }
    }
}
