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

}
