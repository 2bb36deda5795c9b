package com.baidu.searchbox.reader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The reader's background service. ENABLE_AUTO_SWITCH (extra "enable") keeps whether the reader switches to the
 * next chapter by itself (auto page turning / listening) in the reader preferences; the service then stops.
 */
public class ReaderService extends Service {

    public static final String ACTION_ENABLE_AUTO_SWITCH = "com.baidu.searchbox.reader.action.ENABLE_AUTO_SWITCH";

    public static boolean isAutoSwitchEnabled(Context context) {
        return context.getSharedPreferences("novel_reader_settings", Context.MODE_PRIVATE)
                .getBoolean("autoSwitch", false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_ENABLE_AUTO_SWITCH.equals(intent.getAction())) {
            getSharedPreferences("novel_reader_settings", Context.MODE_PRIVATE).edit()
                    .putBoolean("autoSwitch", intent.getBooleanExtra("enable", false)).apply();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
