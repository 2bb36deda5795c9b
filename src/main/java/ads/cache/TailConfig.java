package ads.cache;

import android.content.res.Resources;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.novel.util.NovelUtils;
import app.reader.menu.ReaderBridge;
import app.tasks.ControlTracker;

/**
 * Limits of the chapter-tail ad, in pixels of the page. The tail ad shows in the room left below a
 * chapter's last line; with little room only its reward text line is shown.
 */
public final class TailConfig {
    private TailConfig() {
    }

    /** Room below the chapter's last line the tail ad needs at all. */
    public static final int showThreshold = dp(120);
    /** Under this much room only the reward text line is shown, not the ad card. */
    public static final int jiliWindow = dp(240);
    /** What the chapter-end comment row takes above the ad when it is shown too. */
    public static final int baseOffset = dp(100);
    /** Chapter-tail pages to read before the first tail ad is built. */
    public static final int adsById = 1;

    /** The page being read (null without a reader). */
    public static ControlTracker loading() {
        return ReaderBridge.getCurrentPageState();
    }

    static int dp(int value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The chapter-tail ad's own switches. */
    public static final class ChapterTailAd {
        private ChapterTailAd() {
        }

        /** Room a page must leave below its text for the ad to be prepared. */
        public static final int minOffset = dp(60);

        /** The no-ad switch is on, so no tail ad is shown. */
        public static boolean isEnabled() {
            return NovelUtils.isAdTurnedOff();
        }

        /** The room (px) between the page's last line of text and the bottom of the reading view. */
        public static int getAdOffset(ControlTracker state) {
            ZLAndroidWidget widget = ReaderBridge.getReaderWidget();
            int height = widget != null && widget.getHeight() > 0 ? widget.getHeight()
                    : Resources.getSystem().getDisplayMetrics().heightPixels;
            int textBottom = readersdk.base.page.end.tail.TailLayout.TailConfig.getStartOffset(state);
            return Math.max(0, height - textBottom);
        }
    }
}
