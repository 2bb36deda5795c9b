/*
 * Supplies a new, empty ArrayList on every call to get, as a ValueFactory.
 */
package app.scheme.dispatch;

import java.util.ArrayList;

import app.scheme.util.function.ValueFactory;

public class ArrayListSupplier implements ValueFactory {
    @Override
    public Object get() {
        return new ArrayList<>();
    }
}
