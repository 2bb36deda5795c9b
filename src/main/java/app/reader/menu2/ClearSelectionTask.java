package app.reader.menu2;

import ads.cache.ChapterTailAd;

/**
 * 延迟将状态置为0
 */
public class ClearSelectionTask implements Runnable {
    public ClearSelectionTask(DelayedShowTask task) {}

    @Override
    public void run() {
        // Event 0: the tail ad prepared meanwhile is laid out under the chapter's text.
        ChapterTailAd.getInstance().handleAdEvent(0);
    }
}
