/*
 * Returns the ColorFilter given at construction for every item and ignores the item passed in.
 */
package app.ui.dialog.resolve;

import android.graphics.ColorFilter;

import app.core.ui.common.widget.custom.dialog.support.resolver.ItemResolver;
import app.core.ui.common.widget.custom.dialog.support.resolver.ResolvableItem;

public final class ColorFilterResolver implements ItemResolver {
    public final ColorFilter filter;

    public ColorFilterResolver(final ColorFilter filter) {
        this.filter = filter;
    }

    @Override
    public Object resolve(ResolvableItem item) {
        // A filter constructed as null yields null for all items.
        return filter;
    }
}
