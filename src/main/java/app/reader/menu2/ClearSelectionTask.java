package app.reader.menu2;

import ads.cache.ChapterTailAd;

/**
 * 延迟将状态置为0
 */
public class ClearSelectionTask implements Runnable {
    public ClearSelectionTask(DelayedShowTask task) {}

    @Override
    public void run() {
        // Each run sets the shared ChapterTailAd state back to 0.
        ChapterTailAd.getInstance().notifyAdState(0);
    }
}
