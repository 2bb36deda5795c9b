/*
 * Holds the settings shared by all request builders as public fields that callers set directly;
 * HttpRequest's constructor reads them once when a request is created.
 */
package app.net.request;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import java.net.Proxy;

import org.json.JSONObject;

import app.http.HttpManager;
import app.http.cookie.WebViewCookieStore;
import app.reader.data2.BookInfo;

public abstract class RequestBuilderBase<T extends RequestBuilderBase> {
    public Object tag;
    public HttpUrl url;
    public Headers.Builder headersBuilder;
    public boolean followRedirects = true;
    public int connectTimeout;
    public int retryCount;
    public int readTimeout;
    public JSONObject jsonParams;
    public boolean debugEnabled;
    public WebViewCookieStore metricsRecord;
    public String requestLabel = null;
    public BookInfo bookInfo = null;
    public boolean useCache = false;
    public int priority = 0;
    public int sequence = 0;
    public Proxy proxy;
    public boolean autoGzip = true;
    public HttpManager httpManager;

    public boolean allowRetry = true;

    public RequestBuilderBase(HttpManager context) {
        httpManager = context;
        headersBuilder = new Headers.Builder();
    }

    /**
     * HttpUrl.parse returns null for a malformed URL, which HttpRequest then rejects with
     * IllegalArgumentException; the cast to T holds because each subclass names itself as T.
     */
    public T url(String url) {
        this.url = HttpUrl.parse(url);
        return (T) this;
    }

}
