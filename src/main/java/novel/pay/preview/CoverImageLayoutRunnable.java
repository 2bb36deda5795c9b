package novel.pay.preview;

public class CoverImageLayoutRunnable {
    public ChapterPurchaseView chapterPurchaseView;
    public int value;

    public CoverImageLayoutRunnable(ChapterPurchaseView chapterPurchaseView, int value) {
        this.chapterPurchaseView = chapterPurchaseView;
        this.value = value;
    }
}
