package platform.runtime.core.http.request;

import app.image.request.RequestBuilder2;

/** Starts requests of the novel HTTP client. */
public class AdCardHolder {

    public static RequestBuilder2 newRequest() {
        return new RequestBuilder2();
    }
}
