package app.tts.dialog.countdown;

/**
 * Told each second of a countdown (the time left as "mm:ss" and in seconds) and once at its end.
 */
public interface CountdownListener {
    void onTick(String time, long seconds, boolean finished);
}
