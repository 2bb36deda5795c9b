/*
 * Read-only state for a web UI: showing, initialised and loading flags, the title, and its
 * LinearLayout container.
 */
package app.novel.ui.browser.adapter;

import android.widget.LinearLayout;

import app.novel.ad.ThemeSupport;

/**
 * WebView UI 接口
 */
public interface WebViewUi extends ThemeSupport {
    boolean isShowing();

    boolean isInitialized();

    String getTitle();

    LinearLayout getContainer();

    boolean isLoading();
}
