/*
 * Runnable that calls load on the purchase view's pending loader when it runs; if no loader is set
 * at that moment it does nothing.
 */
package novel.pay.preview;

public class PendingActionRunner implements Runnable {
    public final ChapterPurchaseView purchaseView;

    public PendingActionRunner(ChapterPurchaseView chapterPurchaseView) {
        this.purchaseView = chapterPurchaseView;
    }

    @Override
    public void run() {
        if (ChapterPurchaseView.getPendingLoader(this.purchaseView) != null) {
            ChapterPurchaseView.getPendingLoader(this.purchaseView).load();
        }
    }
}
