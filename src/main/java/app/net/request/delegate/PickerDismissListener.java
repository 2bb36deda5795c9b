package app.net.request.delegate;

import app.novel.ad.ThemeSupport;

public interface PickerDismissListener extends ThemeSupport {

    /**
     * Receives the dismiss event together with the appWasUsed flag.
     */
    void onDismiss(boolean appWasUsed);

    public void applyNightMode(boolean night);
}
