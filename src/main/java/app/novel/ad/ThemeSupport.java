package app.novel.ad;

/**
 * Empty interface with no members; NightModeDelegate implements it.
 */
public interface ThemeSupport {

    /** The screen width in pixels (dialogs size themselves from it). */
    static int getDefaultConfig() {
        return bridge.impl.AppContextHolder.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }
}
