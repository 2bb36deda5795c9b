package app.reader.stat;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The reader's performance/error records (JSON lines), kept for the session and logged. */
public final class BackgroundColorUpdater {
    private static final String TAG = "ReaderRecord";
    private static final int MAX_RECORDS = 200;
    private static BackgroundColorUpdater instance;

    private final List<String> records = new ArrayList<>();

    private BackgroundColorUpdater() {
    }

    public static synchronized BackgroundColorUpdater getInstance() {
        if (instance == null) {
            instance = new BackgroundColorUpdater();
        }
        return instance;
    }

    /** Keeps one record (the oldest go once there are many). */
    public synchronized void adsByPosition(String record) {
        if (record == null) {
            return;
        }
        if (records.size() >= MAX_RECORDS) {
            records.remove(0);
        }
        records.add(record);
        Log.d(TAG, record);
    }

    public synchronized List<String> getRecords() {
        return Collections.unmodifiableList(new ArrayList<>(records));
    }
}
