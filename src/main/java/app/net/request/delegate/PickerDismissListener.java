package app.net.request.delegate;

import app.novel.ad.ThemeSupport;

public interface PickerDismissListener extends ThemeSupport {

    /**
     * Receives the dismiss event together with the appWasUsed flag.
     */
    void onDismiss(boolean appWasUsed);

    /** The night mode changed (the name the reader's views call it by). */
    default void applyNightMode(boolean night) {
        onDismiss(night);
    }
}
