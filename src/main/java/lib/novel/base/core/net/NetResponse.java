package lib.novel.base.core.net;

import okhttp3.Response;

/** The answer of a request run at once: the response and (once asked for) its headers. */
public class NetResponse {

    public HeaderWrapper headerWrapper;
    public Response response;

    public NetResponse(Response response) {
        this.response = response;
    }

    /** The body as text, "" when it cannot be read. */
    public String bodyString() {
        try {
            return response == null || response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            return "";
        }
    }
}
