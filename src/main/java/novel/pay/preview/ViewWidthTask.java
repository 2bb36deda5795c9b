/*
 * Runnable that sets the purchase view's target view minimum width to the reference view's current
 * width, which is zero before layout.
 */
package novel.pay.preview;

public class ViewWidthTask implements Runnable {
    public final ChapterPurchaseView purchaseView;

    public ViewWidthTask(ChapterPurchaseView chapterPurchaseView) {
        this.purchaseView = chapterPurchaseView;
    }

    @Override
    public void run() {
        ChapterPurchaseView.getTargetView(this.purchaseView).setMinimumWidth(ChapterPurchaseView.getReferenceView(this.purchaseView).getWidth());
    }
}
