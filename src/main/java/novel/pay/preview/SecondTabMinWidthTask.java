/*
 * Runnable that sets the second tab view's minimum width to the bonus text's width, read at the
 * moment it runs.
 */
package novel.pay.preview;

public class SecondTabMinWidthTask
        implements Runnable {
    public final ChapterPurchaseView owner;

    public SecondTabMinWidthTask(final ChapterPurchaseView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChapterPurchaseView.getSecondTabView(this.owner)
                .setMinimumWidth( ChapterPurchaseView.getBonusText(this.owner)
                        .getWidth());
    }
}
