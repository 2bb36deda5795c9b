/*
 * Holds shared string keys and a timeout value as static, non-final fields.
 */
package app.reader.menu;

public abstract class ReaderConstants {
    public static String TTS_KEY = "tts";
    public static long DEFAULT_TIMEOUT_MS = 55L;
    public static String RECORD_STATUS_CHECK_MESSAGE = "record_status_check_message";
}
