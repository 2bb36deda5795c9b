/*
 * Wraps an OkHttp Response so that callbacks can read its headers and body. The headers view is
 * built on the first call and then reused.
 */
package app.image.request;

import app.novel.ad.ThemeSupport;

import okhttp3.Response;

/**
 * A wrapper for a network response
 */
public class ResponseWrapper implements ThemeSupport {

    public Response response;

    public ResponseHeaders headers;

    /**
     * Any argument that is not a Response, null included, leaves response null.
     */
    public ResponseWrapper(Object response){
        if(response instanceof Response){
            this.response = (Response) response;
        }
    }

    public ResponseHeaders getHeaders() {
        if (headers == null) {
            headers = new ResponseHeaders(response.headers());
        }
        return headers;
    }

    /**
     * OkHttp lets a body be read only once. Any exception here, including one from a second read,
     * is printed and yields an empty string.
     */
    public String readBody() {
        try {
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
