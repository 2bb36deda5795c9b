package app.reader.menu;

import app.novel.util2.ReaderUtils;

/** Records which guide a menu touch came from (-1: none) for the reader's statistics. */
public final class MenuActionRegistry {
    public static int lastGuide = -1;
    public static long lastTouchTime;

    private MenuActionRegistry() {
    }

    public static void startGuideTouchLog(int guide) {
        lastGuide = guide;
        lastTouchTime = System.currentTimeMillis();
        ReaderUtils.sendGroupStat("novel", "click", "reader_setting", "guide_touch", String.valueOf(guide));
    }
}
