package app.novel.net.http;

public class HttpDispatcher {
}
