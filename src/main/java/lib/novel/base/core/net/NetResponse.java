package lib.novel.base.core.net;

import lib.novel.base.core.net.HeaderWrapper;
import okhttp3.Response;
public class NetResponse {

    public HeaderWrapper headerWrapper;
    public Response response;

    public String bodyString() {
        return null;
    }
}
