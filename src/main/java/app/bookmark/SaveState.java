package app.bookmark;

/** Whether the bookmark file is being read or written (further changes wait in the queue). */
public enum SaveState {
    PROCESSED,
    PROCESSING
}
