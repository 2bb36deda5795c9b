package app.http;

public class HttpMonitor {
}
