package novel.pay.preview;

public class MultiBuyClickListener {
    public ChapterPurchaseView chapterPurchaseView;

    public MultiBuyClickListener(ChapterPurchaseView chapterPurchaseView) {
        this.chapterPurchaseView = chapterPurchaseView;
    }
}
