package novel.pay.preview;

/**
 * After layout: the recommended row's tag icon is sized to the height of its tag text.
 */
public class CellOneIconTask implements Runnable {
    public final ChapterPurchaseView chapterPurchaseView;

    public CellOneIconTask(ChapterPurchaseView chapterPurchaseView) {
        this.chapterPurchaseView = chapterPurchaseView;
    }

    @Override
    public void run() {
        CoverImageLayoutRunnable.fitIconToText(chapterPurchaseView.recommendTagImg, chapterPurchaseView.recommendTagText);
    }
}
