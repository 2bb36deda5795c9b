package app.tasks;

/**
 * The ids of the loads a text view waits for: SDCARD_ERROR is the one whose events (one Integer argument, the
 * id) reset the view and, on event 4, show the storage error.
 */
public class LoadEvents {
    public int SDCARD_ERROR;
}
