package ads.cache;

import app.novel.util.NovelUtils;

/**
 * The reader's answer to whether a page may show an ad. The ad tasks ask it (through the host's
 * implementation) before requesting a banner or an interstitial for the page.
 */
public interface ReaderAdCallback {

    /** Whether the page (by its paragraph id) may show an ad: only while ads are on. */
    default boolean isAdEnabled(String pageId) {
        return !NovelUtils.isAdTurnedOff();
    }

    /** Whether a page with this stat info may show the reader's banner. */
    default boolean shouldShow(String statInfo) {
        return isAdEnabled(statInfo);
    }
}
