/*
 * Builder for GET requests; createGetRequest copies its current settings into a new GetRequest.
 */
package app.net.request;

import app.http.HttpManager;

public class GetRequestBuilder extends RequestBuilderBase<GetRequestBuilder> {

    public GetRequestBuilder(HttpManager context) {
        super(context);
    }

    public GetRequest createGetRequest() {
        return new GetRequest(this);
    }

}
