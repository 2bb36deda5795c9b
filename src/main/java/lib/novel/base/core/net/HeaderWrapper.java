package lib.novel.base.core.net;

import okhttp3.Headers;
public class HeaderWrapper {

    public Headers headers;

    public String get(String text) {
        return null;
    }

    public HeaderWrapper(Headers headers) {
        this.headers = headers;
    }
}
