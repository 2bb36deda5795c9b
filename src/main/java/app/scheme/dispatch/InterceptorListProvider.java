package app.scheme.dispatch;

import java.util.ArrayList;
import java.util.List;

import app.scheme.dispatch.intercept.BaseInterceptor;
import app.scheme.util.function.ValueFactory;

/**
 * The scheme interceptors of the app: none.
 */
public class InterceptorListProvider implements ValueFactory {
    @Override
    public Object get() {
        List<BaseInterceptor> list = new ArrayList<>();
        return list;
    }
}
