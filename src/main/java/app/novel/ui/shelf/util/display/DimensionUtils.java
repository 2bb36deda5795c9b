package app.novel.ui.shelf.util.display;

import app.novel.util.NovelUtils;

/**
 * Sizes of the shelf page.
 */
public class DimensionUtils {

    public static int dp(float dp) {
        return NovelUtils.dp2px(dp);
    }

    /** Top offset of a page shown under the home's own title bar (its height, 48dp). */
    public static int getTopOffset() {
        return dp(48f);
    }
}
