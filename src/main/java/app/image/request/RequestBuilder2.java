package app.image.request;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import platform.runtime.core.http.request.ImageRequest;

/**
 * A request of the novel HTTP client being put together: address, headers, form fields (setHeader
 * puts a form field, as the novel API takes its "data" that way), tag and timeout. build() makes
 * the request; with form fields it is a POST, else a GET.
 */
public class RequestBuilder2 {
    public Context context;
    public String url;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> params = new LinkedHashMap<>();
    public Object tag;
    public int width;
    public int retryCount;
    public int timeoutMs = 15000;
    public boolean followRedirects = true;

    public RequestBuilder2 setContext(Context context) {
        this.context = context;
        return this;
    }

    public RequestBuilder2 setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder2 url(String url) {
        return setUrl(url);
    }

    /** A request header; a repeated key is sent with each value joined by a comma. */
    public RequestBuilder2 addHeader(String key, String value) {
        if (key != null && value != null) {
            String old = headers.get(key);
            headers.put(key, old == null ? value : old + "," + value);
        }
        return this;
    }

    /** A form field of the request body. */
    public RequestBuilder2 setHeader(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public RequestBuilder2 setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder2 setWidth(int width) {
        this.width = width;
        return this;
    }

    public RequestBuilder2 setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public RequestBuilder2 setTimeout(int timeoutMs) {
        if (timeoutMs > 0) {
            this.timeoutMs = timeoutMs;
        }
        return this;
    }

    /** A first request stops at a redirect (the caller reads it); a later one follows redirects. */
    public RequestBuilder2 setFirstRequest(boolean first) {
        this.followRedirects = !first;
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(this);
    }
}
