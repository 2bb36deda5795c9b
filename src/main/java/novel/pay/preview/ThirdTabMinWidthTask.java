/*
 * Runnable that sets the preview image's minimum width to the third balance text's current width.
 */
package novel.pay.preview;

public class ThirdTabMinWidthTask
        implements Runnable {
    public final ChapterPurchaseView owner;

    public ThirdTabMinWidthTask(final ChapterPurchaseView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChapterPurchaseView.getPreviewImage(this.owner).setMinimumWidth(
                ChapterPurchaseView.getBalanceText3(this.owner).getWidth());
    }
}
