/*
 * Runnable that sets the first tab view's minimum width to the lock text's width as measured at
 * the moment it runs.
 */
package novel.pay.preview;

public class FirstTabMinWidthTask
        implements Runnable {
    public final ChapterPurchaseView owner;

    public FirstTabMinWidthTask(final ChapterPurchaseView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChapterPurchaseView.getFirstTabView(this.owner)
                .setMinimumWidth( ChapterPurchaseView.getLockText(this.owner)
                        .getWidth());
    }
}
