package app.scheme.dispatch.intercept;

import android.content.Context;

import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;

/**
 * Sees every scheme request before it is dispatched; true when it took the request itself.
 */
public abstract class BaseInterceptor {

    public abstract String getName();

    public abstract boolean intercept(Context context, AdRecord record, EventSink sink);
}
