/*
 * Runnable that sets the purchase view's target button minimum width to the reference button's
 * current width, which is zero before layout.
 */
package novel.pay.preview;

public class ButtonWidthTask implements Runnable {
    public final ChapterPurchaseView purchaseView;

    public ButtonWidthTask(ChapterPurchaseView chapterPurchaseView) {
        this.purchaseView = chapterPurchaseView;
    }

    @Override
    public void run() {
        ChapterPurchaseView.getTargetButton(this.purchaseView).setMinimumWidth(ChapterPurchaseView.getReferenceButton(this.purchaseView).getWidth());
    }
}
