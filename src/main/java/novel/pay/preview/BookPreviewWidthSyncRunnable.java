package novel.pay.preview;

// Matches the view's minimum width to the buy text's width
public class BookPreviewWidthSyncRunnable implements Runnable {
    public final ChapterPurchaseView host;

    public BookPreviewWidthSyncRunnable(ChapterPurchaseView host) {
        this.host = host;
    }

    /**
     * The buy text's width is read when this task runs, not when it is constructed.
     */
    @Override
    public void run() {
        ChapterPurchaseView.instance(host).setMinimumWidth(ChapterPurchaseView.getBuyText(host).getWidth());
    }
}
