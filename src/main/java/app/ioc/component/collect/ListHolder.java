package app.ioc.component.collect;

import java.util.ArrayList;
import java.util.List;

import app.scheme.util.function.ValueFactory;

/**
 * A list of components made by its provider when first asked for.
 */
public class ListHolder {

    private ValueFactory provider;
    private List list;

    public static ListHolder create() {
        return new ListHolder();
    }

    public void setProvider(ValueFactory provider) {
        this.provider = provider;
        this.list = null;
    }

    @SuppressWarnings("rawtypes")
    public synchronized List getList() {
        if (list == null) {
            Object made = provider == null ? null : provider.get();
            list = made instanceof List ? (List) made : new ArrayList();
        }
        return list;
    }
}
