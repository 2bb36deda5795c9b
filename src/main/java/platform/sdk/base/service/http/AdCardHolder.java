package platform.sdk.base.service.http;

import android.content.Context;

/**
 * The novel API's HTTP client: hands out request builders.
 */
public final class AdCardHolder {
    private static final AdCardHolder INSTANCE = new AdCardHolder();

    private AdCardHolder() {
    }

    public static AdCardHolder getInstance() {
        return INSTANCE;
    }

    public RequestBuilder2 createRequest(Context context) {
        return new RequestBuilder2();
    }


}
