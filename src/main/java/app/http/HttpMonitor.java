package app.http;

public class HttpMonitor {

    public int priority;
    public int sequence;
    public String url;
}
