package novel.pay.preview;

public class ChapterCountWatcher {
    public ChapterPurchaseView chapterPurchaseView;

    public ChapterCountWatcher(ChapterPurchaseView chapterPurchaseView) {
        this.chapterPurchaseView = chapterPurchaseView;
    }
}
