package app.browser.container.presenter.webclient;

import android.content.Context;

import app.scheme.core.dispatch.support.ResponseFactory;
import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.SchemeHandler;
import app.scheme.dispatch.SchemeHandlerBase;

/**
 * The light browser page's own "datachannel" actions: none is known, so every request is answered 302.
 */
public class LightBrowserSchemeHandler extends SchemeHandlerBase {

    public final LightBrowserPresenter presenter;

    public LightBrowserSchemeHandler(LightBrowserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean processRequest(Context context, AdRecord record, EventSink event) {
        record.result = ResponseFactory.create(null, 302);
        return false;
    }

    @Override
    public String getName() {
        return "datachannel";
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String from) {
        return null;
    }
}
