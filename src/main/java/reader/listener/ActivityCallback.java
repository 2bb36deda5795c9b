package reader.listener;

/**
 * Finishes the reader's screen (what the pop-ups over the reader call when they close it).
 */
public interface ActivityCallback {
    void finishActivity();
}
