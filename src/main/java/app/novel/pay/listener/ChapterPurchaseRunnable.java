package app.novel.pay.listener;

public class ChapterPurchaseRunnable {
    public BuyChapterCallback buyChapterCallback;
    public ProductBean2 productBean2;

    public ChapterPurchaseRunnable(BuyChapterCallback buyChapterCallback, ProductBean2 productBean2) {
        this.buyChapterCallback = buyChapterCallback;
        this.productBean2 = productBean2;
    }
}
