/*
 * Sends a byte array as a POST body: applyParams copies the bytes and the media type, defaulting
 * to octet-stream, and buildBody wraps them.
 */
package app.net.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BytesRequest extends HttpRequest<PostRequestBuilder> {

    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    /**
     * Filled by applyParams while the superclass constructor runs; an initializer here would
     * overwrite that value afterwards.
     */
    public MediaType mediaType;
    public byte[] content;

    public BytesRequest(PostRequestBuilder builder) {
        super(builder);
    }

    @Override
    public Request buildRequest(RequestBody body) {
        return requestBuilder.post(body).build();
    }

    @Override
    public void applyParams(PostRequestBuilder builder) {
        content = builder.content;
        mediaType = builder.mediaType == null ? OCTET_STREAM : builder.mediaType;
    }

    @Override
    public RequestBody buildBody() {
        // Null or empty content gives a zero-length body with no media type, so post() never
        // receives null.
        return content == null || content.length <= 0 ?
                RequestBody.create(null, new byte[]{}, 0, 0) :
                RequestBody.create(mediaType, content);
    }
}
