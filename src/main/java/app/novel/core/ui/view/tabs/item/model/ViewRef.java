package app.novel.core.ui.view.tabs.item.model;

/**
 * A view made when first asked for (e.g. from a ViewStub), the same one after that.
 */
public interface ViewRef<T> {
    T get();
}
