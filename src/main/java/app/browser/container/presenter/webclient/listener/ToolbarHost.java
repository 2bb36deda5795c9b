package app.browser.container.presenter.webclient.listener;

import android.widget.LinearLayout;

/**
 * Getters only: implementers report page state and expose the LinearLayout container.
 */
public interface ToolbarHost {
    boolean isErrorPage();

    String getTitle();

    LinearLayout getContainer();

    boolean isLoadingPage();

    boolean isToolbarVisible();

    /** Whether the page URL gets the app's common parameters (when the intent does not say). */
    default boolean shouldAppendParams() {
        return false;
    }
}
