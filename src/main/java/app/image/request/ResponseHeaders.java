package app.image.request;

import okhttp3.Headers;

public class ResponseHeaders {
    public Headers headers;

    public ResponseHeaders(Headers headers) {
        this.headers = headers;
    }
}
