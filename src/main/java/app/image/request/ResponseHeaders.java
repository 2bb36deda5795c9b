package app.image.request;

public class ResponseHeaders {
    public Headers headers;

    public ResponseHeaders(Headers headers) {
        this.headers = headers;
    }
}
