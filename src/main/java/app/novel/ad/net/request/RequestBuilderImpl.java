/*
 * Fluent builder that copies each setting into a FormRequestBuilder, builds an HttpRequest from
 * it, and runs that request synchronously or asynchronously. Setters do nothing when no form
 * builder has been assigned; AdCardHolder.newRequestBuilder assigns one. Callers must call setUrl,
 * then build, before either execute method; building without a URL leaves the request null, and
 * execution then throws.
 */
package app.novel.ad.net.request;



import app.image.request.StringCallback;
import app.image.request.ResponseWrapper;
import android.text.TextUtils;

import okhttp3.Response;

import app.novel.ad.ThemeSupport;
import app.http.cookie.WebViewCookieStore;
import app.image.request.ResultCallback;
import app.net.request.FormRequestBuilder;
import app.net.request.HttpRequest;

public class RequestBuilderImpl extends app.image.request.RequestDispatcher implements RequestBuilder2, AsyncTasks, ThemeSupport {

    /**
     * Null unless assigned by the creator; every setter checks it first.
     */
    public FormRequestBuilder convertDownloadTask;
    public HttpRequest request;
    public String context2;

    public RequestBuilderImpl() {
    }

    /**
     * Despite its name this adds a body parameter; use addHeader for real HTTP headers.
     */
    @Override
    public RequestBuilder2 setHeader(String key, String value) {
        if (this.convertDownloadTask != null) {
            // A form field of the request body.
            this.convertDownloadTask.addParam(key, value);
        }
        return this;
    }

    @Override
    public RequestBuilder2 addHeader(String key, String value) {
        if (this.convertDownloadTask != null) {
            this.convertDownloadTask.headersBuilder.add(key, value);
        }
        return this;
    }

    @Override
    public RequestBuilder2 setReadTimeout(int timeoutMs) {
        if (this.convertDownloadTask != null) {
            this.convertDownloadTask.readTimeout = timeoutMs;
        }
        return this;
    }

    @Override
    public RequestBuilder2 setWidth(int width) {
        if (this.convertDownloadTask != null) {
            this.convertDownloadTask.width = width;
        }
        return this;
    }

    @Override
    public RequestBuilder2 setHeight(int height) {
        if (this.convertDownloadTask != null) {
            this.convertDownloadTask.height = height;
        }
        return this;
    }

    @Override
    public RequestBuilder2 setRetryCount(int retryCount) {
        if (this.convertDownloadTask != null) {
            this.convertDownloadTask.retryCount = retryCount;
        }
        return this;
    }

    /**
     * Null tags and tags of any type other than WebViewCookieStore are silently dropped.
     */
    @Override
    public RequestBuilder2 setTag(Object tag) {
        if (tag != null && tag instanceof WebViewCookieStore && this.convertDownloadTask != null) {
            this.convertDownloadTask.tag = tag;
        }
        return this;
    }

    @Override
    public RequestBuilder2 setFollowRedirects(boolean requestConfiguration) {
        if (this.convertDownloadTask != null) {
            this.convertDownloadTask.followRedirects = requestConfiguration;
        }
        return this;
    }

    @Override
    public RequestBuilder2 setCacheEnabled(boolean cacheEnabled) {
        if (this.convertDownloadTask != null) {
            this.convertDownloadTask.cacheEnabled = cacheEnabled;
        }
        return this;
    }

    @Override
    public RequestBuilder2 setConnectTimeout(int timeoutMs) {
        if (this.convertDownloadTask != null) {
            this.convertDownloadTask.connectTimeout = timeoutMs;
        }
        return this;
    }

    /**
     * The StringCallback receives both this builder and the caller's callback.
     */
    @Override
    public void executeAsync(ResultCallback callback) {
        if (this.request == null) {
            // Thrown when build was never called or ran without a URL; the message says build must
            // come first.
            throw new RuntimeException("调用executeAsync方法前必须通过build方法构建Request对象");
        } else {
            this.request.enqueue(new StringCallback(this, callback));
        }
    }

    /**
     * The URL is remembered in context2 only when a form builder exists, so without one build
     * later sees an empty URL and skips creating the request.
     */
    @Override
    public RequestBuilder2 setUrl(String url) {
        if (this.convertDownloadTask != null) {
            this.context2 = url;
            this.convertDownloadTask.setUrl(url);
        }
        return this;
    }

    /**
     * Each call with a URL creates a new HttpRequest, replacing any earlier one; an empty or null
     * URL returns this with request left as it was.
     */
    @Override
    public AsyncTasks build() {
        if (TextUtils.isEmpty(this.context2)) {
            return this;
        }
        if (this.convertDownloadTask != null) {
            this.request = this.convertDownloadTask.createRequest();
        }
        return this;
    }

    /**
     * Blocks on request.execute(); a null Response yields null instead of a wrapper, so callers
     * must check.
     */
    @Override
    public ResponseWrapper executeSync() {
        if (this.request == null) {
            throw new RuntimeException("调用executeSync方法前必须通过build方法构建Request对象");
        } else {
            Response response = this.request.execute();
            return response != null ? new ResponseWrapper(response) : null;
        }
    }
}
