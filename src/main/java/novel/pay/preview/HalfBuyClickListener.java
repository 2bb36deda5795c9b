package novel.pay.preview;

public class HalfBuyClickListener {
    public ChapterPurchaseView chapterPurchaseView;

    public HalfBuyClickListener(ChapterPurchaseView chapterPurchaseView) {
        this.chapterPurchaseView = chapterPurchaseView;
    }
}
