package app.novel.net.http.monitor;

/** Told about a monitored call of T (a request) when it ends. */
public class MonitorCallback<T> {
    public T target;

    public void onFinished(T target, long elapsedMs) {
        this.target = target;
    }
}
