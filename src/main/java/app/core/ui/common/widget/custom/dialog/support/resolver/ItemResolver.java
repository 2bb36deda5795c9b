package app.core.ui.common.widget.custom.dialog.support.resolver;

import app.core.ui.common.widget.custom.dialog.support.resolver.ResolvableItem;
public interface ItemResolver {

    Object resolve(ResolvableItem item);
}
