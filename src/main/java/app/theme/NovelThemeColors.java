package app.theme;

import app.novel.util.NovelUtils;

/**
 * Colours of the novel theme (resources of the current day/night theme).
 */
public class NovelThemeColors {

    public static int getColor(int resId) {
        return NovelUtils.getColor(resId);
    }
}
