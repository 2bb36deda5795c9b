package bdnovel.sdk.base.util.ui.res.color;

import app.novel.util.NovelUtils;

/**
 * Colours of the novel pages, read from the app's resources.
 */
public class ColorUtils {

    public static int getColor(int resId) {
        return NovelUtils.getColor(resId);
    }
}
