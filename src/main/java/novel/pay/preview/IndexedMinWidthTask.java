/*
 * Runnable that gives the thumbnail image at index a minimum width equal to the width of the cell
 * view at the same index. Both arrays must hold that index.
 */
package novel.pay.preview;

public class IndexedMinWidthTask
        implements Runnable {
    public final int index;
    public final ChapterPurchaseView owner;

    public IndexedMinWidthTask(final ChapterPurchaseView owner,
                               final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        ChapterPurchaseView.getThumbnailImages(this.owner)[this.index]
                .setMinimumWidth( ChapterPurchaseView.getCellViews(
                        this.owner)[this.index].getWidth());
    }
}
