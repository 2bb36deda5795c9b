/*
 * Holds the bytes and media type for a POST; createBytesRequest passes them to a new BytesRequest.
 */
package app.net.request;

import okhttp3.MediaType;

import app.http.HttpManager;

public class PostRequestBuilder extends RequestBuilderBase<PostRequestBuilder> {

    public MediaType mediaType;
    public byte[] content;

    public PostRequestBuilder(HttpManager context) {
        super(context);
    }

    public BytesRequest createBytesRequest() {
        return new BytesRequest(this);
    }

}
