package app.http;

/** A started HTTP call that can be cancelled. */
public class HttpMarker {
    public volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
