package app.http;

/** Debug measurements of one HTTP call: what was asked, when it started and ended, how it failed. */
public class HttpMonitor {

    public int priority;
    public int sequence;
    public String url;
    public long startTime;
    public long endTime;
    public long elapsed;
    public Throwable error;
}
