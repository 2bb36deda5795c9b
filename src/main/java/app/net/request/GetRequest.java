/*
 * Plain GET with no parameters to copy and no body, so buildRequest ignores its argument and only
 * sets the method.
 */
package app.net.request;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends HttpRequest<GetRequestBuilder> {

    public GetRequest(GetRequestBuilder builder) {
        super(builder);
    }

    @Override
    public Request buildRequest(RequestBody body) {
        return requestBuilder.get().build();
    }

    @Override
    public void applyParams(GetRequestBuilder builder) {

    }

    @Override
    public RequestBody buildBody() {
        return null;
    }

}
