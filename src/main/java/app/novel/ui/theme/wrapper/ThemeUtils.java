package app.novel.ui.theme.wrapper;

import android.view.View;

/** Re-applies the current (day or night) theme to what a page shows. */
public class ThemeUtils {

    /** A view is redrawn with the current theme; anything else has nothing to redraw. */
    public static void applyTheme(Object target) {
        if (target instanceof View) {
            View view = (View) target;
            view.refreshDrawableState();
            view.invalidate();
        }
    }
}
