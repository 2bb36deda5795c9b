/*
 * Adapts a WebViewUi to the ToolbarHost interface by forwarding each query; loading, visibility,
 * container and title map directly, while isErrorPage returns the isInitialized result.
 */
package app.novel.ui.browser.adapter;

import android.widget.LinearLayout;

import app.browser.container.presenter.webclient.listener.ToolbarHost;

public class NovelToolbarAdapter implements ToolbarHost {

    /**
     * Answers every toolbar query and is dereferenced without a null check.
     */
    public final WebViewUi menuSource;

    public NovelToolbarAdapter(NovelActivityBridge bridge, WebViewUi menuSource) {
        this.menuSource = menuSource;
    }

    @Override
    public boolean isLoadingPage() {
        return menuSource.isLoading();
    }

    @Override
    public boolean isErrorPage() {
        return menuSource.isInitialized();
    }

    @Override
    public LinearLayout getContainer() {
        return menuSource.getContainer();
    }

    @Override
    public boolean isToolbarVisible() {
        return menuSource.isShowing();
    }

    @Override
    public String getTitle() {
        return menuSource.getTitle();
    }
}
