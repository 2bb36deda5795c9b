package app.readflow;

/**
 * Secondary read record. Its readSeconds can raise the base in uploadIfReachNext.
 */
public class ReadTimeSyncRecord {
    public String readDate;
    public String readTag;
    public int readSeconds;
    /** The week's read time as the server counted it (seconds). */
    public int weekReadTime;
}
