package app.novel.ad.net.request;

/** A request being put together by the ad HTTP client; build() makes the request. */
public interface RequestBuilder2 {
    RequestBuilder2 setHeader(String key, String value);

    RequestBuilder2 addHeader(String key, String value);

    RequestBuilder2 setReadTimeout(int timeoutMs);

    RequestBuilder2 setWidth(int width);

    RequestBuilder2 setHeight(int height);

    RequestBuilder2 setRetryCount(int retryCount);

    RequestBuilder2 setTag(Object tag);

    RequestBuilder2 setFollowRedirects(boolean followRedirects);

    RequestBuilder2 setCacheEnabled(boolean cacheEnabled);

    RequestBuilder2 setConnectTimeout(int timeoutMs);

    RequestBuilder2 setUrl(String url);

    AsyncTasks build();
}
