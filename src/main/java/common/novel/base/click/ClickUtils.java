package common.novel.base.click;

import app.novel.util.NovelUtils;

/**
 * Click throttling of the novel screens: NovelUtils' one clock (isTooFrequent) under the name the click handlers use.
 */
public abstract class ClickUtils extends NovelUtils {

    /** True while a click came less than half a second after the previous accepted one. */
    public static boolean isClickBlocked() {
        return isTooFrequent(500L);
    }

    /** True when this click follows the previous accepted one by less than minDelta ms. */
    public static boolean isRepeatedClick(long minDelta) {
        return isTooFrequent(minDelta);
    }
}
