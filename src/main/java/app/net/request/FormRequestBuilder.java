package app.net.request;

import app.http.HttpManager;

public class FormRequestBuilder extends BannerAdContainerView<FormRequestBuilder> {

    public FormRequestBuilder(HttpManager context) {
        super(context);
    }

    /**
     * Each call passes this builder to a new ConfigManager2.
     */
    public ConfigManager2 createRequest() {
        return new ConfigManager2(this);
    }

    public boolean cacheEnabled;
    public int connectTimeout;
    public boolean followRedirects;
    public java.util.List headersBuilder;
    public int height;
    public int readTimeout;
    public int retryCount;
    public String tag;
    public int width;
    public String url;

    public FormRequestBuilder setUrl(String value) {
        this.url = value;
        return this;
    }
}
