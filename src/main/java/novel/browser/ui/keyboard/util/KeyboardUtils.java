package novel.browser.ui.keyboard.util;

import android.content.res.Resources;

/** Soft keyboard detection: how much the visible window height must change to count as the keyboard. */
public class KeyboardUtils {

    /** 100dp in pixels: smaller changes (a status or navigation bar) are not the keyboard. */
    public static int getThreshold() {
        return (int) (100 * Resources.getSystem().getDisplayMetrics().density);
    }
}
