package app.browser.container.presenter.webclient.listener;

import android.app.Activity;
import android.content.Intent;

/**
 * Abstraction for the activity hosting the browser.
 */
public interface HostActivity {
    /**
     * Must not return null, because AbstractPageHandler.getWindow2 calls getWindow on the result.
     */
    Activity getActivity();

    Intent getIntent();

    boolean isHostActive();

    void detachHost();

    /** An embedded host shows the page inside its own content (the container sets no content view). */
    default boolean isEmbedded() {
        return false;
    }
}
