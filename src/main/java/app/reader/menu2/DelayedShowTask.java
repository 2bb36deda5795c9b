/*
 * Prepares the chapter-tail ad after a bookmark jump. This happens only when the canvas ad is
 * idle, the tracked end chapter is cached and no tail is shown yet. It then posts a
 * ClearSelectionTask 500 ms later, which sends event 0 to the tail ad.
 */
package app.reader.menu2;

import ads.cache.ChapterTailAd;
import ads.cache.ReaderCanvasAd;
import app.reader.menu.ReaderBridge;
import app.tasks.ControlTracker;
import app.tasks.tail.TailConfig;
import reader.util.ThreadUtils;

/**
 * 满足条件时准备章节尾部内容，并延迟重置状态
 */
public class DelayedShowTask implements Runnable {
    @Override
    public void run() {
        // The canvas ad must be in none of the hidden, shifted or loading modes.
        if (!ReaderCanvasAd.getInstance().isHiddenMode()
                && !ReaderCanvasAd.getInstance().isShiftedMode()
                && !ReaderCanvasAd.getInstance().isLoadingMode()) {
            ControlTracker tracker = TailConfig.getTracker();
            // True only for a tracker with both cursors non-empty and the end cursor's chapter
            // already cached; a null tracker makes this false.
            boolean chapterCached = tracker != null
                    && !tracker.startCursor.isEmpty()
                    && (!tracker.endCursor.isEmpty() && ReaderBridge.getInstance().hasChapterCached(tracker.endCursor));

            if (chapterCached && !TailConfig.isTailShown()) {
                ChapterTailAd tailAd = ChapterTailAd.getInstance();

                tailAd.prepareAd(
                        TailConfig.getTracker());
                ThreadUtils.postOnMainThreadDelayed(new ClearSelectionTask(this), 500L);
            }
        }
    }

    public DelayedShowTask(BookmarkItemClickListener listener) {}
}
