/*
 * Yields null for every item, whatever item is passed in.
 */
package app.ui.dialog.resolve;

import app.core.ui.common.widget.custom.dialog.support.resolver.ItemResolver;
import app.core.ui.common.widget.custom.dialog.support.resolver.ResolvableItem;

public final class NullItemResolver implements ItemResolver {

    @Override
    public Object resolve(ResolvableItem item) {
        return null;
    }
}
