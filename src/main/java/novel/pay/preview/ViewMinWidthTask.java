/*
 * Runnable that gives the purchase view's min-width target view a minimum width equal to the
 * reference view's width at run time, zero if not yet laid out.
 */
package novel.pay.preview;

public class ViewMinWidthTask implements Runnable {
    public final ChapterPurchaseView purchaseView;

    public ViewMinWidthTask(ChapterPurchaseView chapterPurchaseView) {
        this.purchaseView = chapterPurchaseView;
    }

    @Override
    public void run() {
        ChapterPurchaseView.getMinWidthTargetView(this.purchaseView).setMinimumWidth(ChapterPurchaseView.getMinWidthReferenceView(this.purchaseView).getWidth());
    }
}
