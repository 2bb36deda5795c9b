package app.http.cookie;

public class WebViewCookieStore {
}
