package app.novel.net.http.monitor;

public class MonitorCallback {
}
