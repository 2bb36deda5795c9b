package app.common.ui.tabs;

import app.novel.core.ui.view.tabs.item.model.ViewRef;

/**
 * A tab's view made on first use (see ViewRef).
 */
public interface ViewProvider<T> extends ViewRef<T> {
}
