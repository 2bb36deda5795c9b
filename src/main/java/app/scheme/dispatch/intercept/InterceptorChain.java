package app.scheme.dispatch.intercept;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;

/**
 * The scheme interceptors, asked in the order added until one takes the request.
 */
public class InterceptorChain {

    public final List<BaseInterceptor> schemeHandlers = new ArrayList<>();

    public synchronized void addSchemeHandler(BaseInterceptor interceptor) {
        if (interceptor != null && !schemeHandlers.contains(interceptor)) {
            schemeHandlers.add(interceptor);
        }
    }

    public boolean intercept(Context context, AdRecord record, EventSink sink) {
        List<BaseInterceptor> copy;
        synchronized (this) {
            copy = new ArrayList<>(schemeHandlers);
        }
        for (BaseInterceptor interceptor : copy) {
            if (interceptor.intercept(context, record, sink)) {
                return true;
            }
        }
        return false;
    }
}
