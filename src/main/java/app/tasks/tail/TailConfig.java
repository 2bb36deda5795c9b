package app.tasks.tail;

import ads.cache.ChapterTailAd;
import app.reader.menu.ReaderBridge;
import app.tasks.ControlTracker;

/** Where the chapter-tail content stands: the page being read and whether the tail shows. */
public final class TailConfig {
    private TailConfig() {
    }

    /** The page being read, or null. */
    public static ControlTracker getTracker() {
        return ReaderBridge.getCurrentPageState();
    }

    public static boolean isTailShown() {
        return ChapterTailAd.getInstance().isTailMode();
    }
}
