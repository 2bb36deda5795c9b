package novel.pay.preview;

public class CellTouchListener {
    public ChapterPurchaseView chapterPurchaseView;

    public CellTouchListener(ChapterPurchaseView chapterPurchaseView) {
        this.chapterPurchaseView = chapterPurchaseView;
    }
}
