package lib.novel.base.core.net;

import android.content.Context;

import app.image.request.RequestBuilder2;

/** Hands out request builders of the novel HTTP client. */
public class RequestFactory {

    private static final RequestFactory INSTANCE = new RequestFactory();

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    public RequestBuilder2 createBuilder(Context context) {
        return new RequestBuilder2().setContext(context);
    }
}
