package app.http;

public class HttpManager {
}
