/*
 * Runnable that re-renders the chapter tail ad's bitmap through renderAdBitmap on its owner.
 */
package ads.cache;

public class TailRefreshTask implements Runnable {
    public final ChapterTailAd owner;

    public TailRefreshTask(ChapterTailAd chapterTailAd) {
        owner = chapterTailAd;
    }

    @Override
    public void run() {
        owner.renderAdBitmap();
    }
}
