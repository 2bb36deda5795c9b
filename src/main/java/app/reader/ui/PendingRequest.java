package app.reader.ui;

/**
 * The load request a reading view waits for: its id is the one Integer argument of the load's events.
 */
public class PendingRequest {
    public int requestId;
}
