package sdk.core.util.res.color;

import app.novel.util.NovelUtils;

/**
 * Colour lookups of the pay panels.
 */
public class ColorHelper {

    public static class Holder {

        /** The colour of resource resId, from the novel part's resources. */
        public static int getColor(int resId) {
            return NovelUtils.getColor(resId);
        }
    }
}
