package lib.novel.base.core.net;

import okhttp3.Headers;

/** A response's headers. */
public class HeaderWrapper {

    public Headers headers;

    public HeaderWrapper(Headers headers) {
        this.headers = headers;
    }

    /** The last value of the named header, null when absent. */
    public String get(String name) {
        return headers == null || name == null ? null : headers.get(name);
    }
}
