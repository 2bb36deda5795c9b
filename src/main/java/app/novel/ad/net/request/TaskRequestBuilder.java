package app.novel.ad.net.request;

import android.text.TextUtils;

import app.net.request.GetRequestBuilder;

/** The GET form of RequestBuilderImpl: its settings go to a GET builder instead of a form one. */
public class TaskRequestBuilder extends RequestBuilderImpl {

    public GetRequestBuilder getBuilder;

    @Override
    public RequestBuilder2 setHeader(String key, String value) {
        return addHeader(key, value);
    }

    @Override
    public RequestBuilder2 addHeader(String key, String value) {
        if (getBuilder != null) {
            getBuilder.headersBuilder.add(key, value);
        }
        return this;
    }

    @Override
    public RequestBuilder2 setUrl(String url) {
        if (getBuilder != null) {
            this.context2 = url;
            getBuilder.url(url);
        }
        return this;
    }

    @Override
    public AsyncTasks build() {
        if (!TextUtils.isEmpty(this.context2) && getBuilder != null) {
            this.request = getBuilder.createGetRequest();
        }
        return this;
    }
}
