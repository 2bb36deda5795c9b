package novel.pay.preview;

// Matches the balance text's minimum width to the right-hand text's width
public class BookPreviewTitleWidthSyncRunnable implements Runnable {
    public final ChapterPurchaseView host;

    public BookPreviewTitleWidthSyncRunnable(ChapterPurchaseView host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Reads the right-hand text's current width; before layout this is zero.
        ChapterPurchaseView.getBalanceText4(host).setMinimumWidth(ChapterPurchaseView.getCell0SelfRightText(host).getWidth());
    }
}
