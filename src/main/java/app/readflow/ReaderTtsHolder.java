package app.readflow;

import android.content.Context;
import android.content.SharedPreferences;

import bridge.impl.NovelSdk;

/**
 * The reading-time store (ReadFlowDBHelper): the read seconds not yet uploaded and the week's total, kept in
 * the reading preferences per account.
 */
public class ReaderTtsHolder extends ReadFlowHelper {

    static final String PREFS = "novel_read_flow";
    private static final ReaderTtsHolder INSTANCE = new ReaderTtsHolder();

    public static ReaderTtsHolder getInstance() {
        return INSTANCE;
    }

    public static ReaderTtsHolder getDatabase() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = NovelSdk.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String key(String name) {
        if (userAccount == null) {
            loading();
        }
        return name + "_" + (userAccount == null ? "" : userAccount);
    }

    /** Adds read seconds (a session that started at startTs) to the time not yet uploaded. */
    public synchronized void saveReadTime(long seconds, long startTs) {
        SharedPreferences sp = prefs();
        if (sp == null || seconds <= 0) {
            return;
        }
        sp.edit().putLong(key("pending"), sp.getLong(key("pending"), 0) + seconds)
                .putLong(key("last_start"), startTs).apply();
    }

    /** The read seconds not yet uploaded. */
    public synchronized long getPendingReadTime() {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getLong(key("pending"), 0);
    }

    /** After an upload: the time not yet uploaded becomes value (the uploaded part is dropped). */
    public synchronized void updateState(boolean uploading, long value) {
        SharedPreferences sp = prefs();
        if (sp != null && !uploading) {
            sp.edit().putLong(key("pending"), Math.max(0, value)).apply();
        }
    }

    /** The week's total as the server counted it. */
    public synchronized void updateReadTime(boolean add, long totalSeconds) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            long total = add ? sp.getLong(key("total"), 0) + totalSeconds : totalSeconds;
            sp.edit().putLong(key("total"), total).apply();
        }
    }

    /** A new week (or the coupon was given): the stored times start again. */
    public synchronized void reset() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove(key("pending")).remove(key("total")).apply();
        }
    }
}
