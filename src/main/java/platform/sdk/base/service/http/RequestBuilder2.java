package platform.sdk.base.service.http;

import app.novel.sync.AdTaskHolder.ApiRequest;

/**
 * Builds a novel API request: url, headers, form fields (setHeader), redirects and retries.
 */
public class RequestBuilder2 {
    private final ApiRequest request = new ApiRequest();

    public RequestBuilder2 setUrl(String url) {
        request.url = url;
        return this;
    }

    public RequestBuilder2 addHeader(String name, String value) {
        request.headers.put(name, value);
        return this;
    }

    public RequestBuilder2 setTag(Object tag) {
        request.tag = tag;
        return this;
    }

    /** Adds a form field of the request's body. */
    public RequestBuilder2 setHeader(String name, String value) {
        request.params.put(name, value == null ? "" : value);
        return this;
    }

    public RequestBuilder2 setFollowRedirects(boolean follow) {
        request.followRedirects = follow;
        return this;
    }

    /** The request's priority class (labels it only). */
    public RequestBuilder2 setWidth(int priority) {
        return this;
    }

    public RequestBuilder2 setRetryCount(int count) {
        request.retryCount = count;
        return this;
    }

    public ApiRequest build() {
        return request;
    }
}
