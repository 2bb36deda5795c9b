/*
 * Refreshes the change-source menu for one chapter. It sums page lengths, queries reader
 * parameters for chapterId, then decides the legal banner from source items built out of the
 * manager's promo pages.
 */
package app.reader.menu;

public class ChapterLoadTask implements Runnable {
    public final PendingTaskCanceller canceller;
    public final String chapterId;

    public ChapterLoadTask(PendingTaskCanceller canceller, String chapterId) {
        this.canceller = canceller;
        this.chapterId = chapterId;
    }

    @Override
    public void run() {
        canceller.menuManager.changeSrcMenu.sumPageLengths();
        canceller.menuManager.changeSrcMenu.queryReaderParam(chapterId);
        ReaderMenuManager menuManager = canceller.menuManager;
        menuManager.changeSrcMenu.canShowLegalBanner(ReaderMenuManager.buildSourceItems(menuManager,
                menuManager.promoPages));
    }
}
