package novel.pay.preview;

public class CellOneIconTask {
    public ChapterPurchaseView chapterPurchaseView;

    public CellOneIconTask(ChapterPurchaseView chapterPurchaseView) {
        this.chapterPurchaseView = chapterPurchaseView;
    }
}
