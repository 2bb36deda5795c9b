package novel.pay.preview;

// Matches the button's minimum width to the balance text's width
public class BookPreviewButtonWidthSyncRunnable implements Runnable {
    public final ChapterPurchaseView host;

    public BookPreviewButtonWidthSyncRunnable(ChapterPurchaseView host) {
        this.host = host;
    }

    /**
     * The balance text's width is read when this runs; before layout it is zero.
     */
    @Override
    public void run() {
        ChapterPurchaseView.getButtonView(host).setMinimumWidth(ChapterPurchaseView.getBalanceText(host).getWidth());
    }
}
