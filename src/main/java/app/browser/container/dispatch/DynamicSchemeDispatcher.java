package app.browser.container.dispatch;

import android.content.Context;

import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.SchemeHandler;
import app.scheme.dispatch.SchemeHandlerBase;

/**
 * A page's dispatcher of one scheme slot: its own handler first, then the one the container type gives.
 */
public class DynamicSchemeDispatcher extends SchemeHandlerBase {

    public final SchemeHandlerBase primary;
    public final SchemeHandlerBase fallback;

    public DynamicSchemeDispatcher(SchemeHandlerBase primary, SchemeHandlerBase fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public boolean processRequest(Context context, AdRecord record, EventSink event) {
        if (primary != null && primary.handle(context, record, event)) {
            return true;
        }
        return fallback != null && fallback.handle(context, record, event);
    }

    @Override
    public String getName() {
        return primary != null ? primary.getName() : "";
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String from) {
        return null;
    }
}
