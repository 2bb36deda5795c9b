/*
 * Base for builders of requests that carry a body, kept in the public requestBody field.
 */
package app.net.request;

import okhttp3.RequestBody;

import app.http.HttpManager;

public abstract class BodyRequestBuilder<T extends BodyRequestBuilder> extends RequestBuilderBase<T> {

    public RequestBody requestBody;

    public BodyRequestBuilder(HttpManager context) {
        super(context);
    }

}
