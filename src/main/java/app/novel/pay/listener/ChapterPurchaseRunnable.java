package app.novel.pay.listener;

import app.novel.model.ProductBean2;

/**
 * The product answer of BuyChapterCallback, applied on the main thread (see ApplyChapterInfoTask).
 */
public class ChapterPurchaseRunnable extends ApplyChapterInfoTask {

    public ChapterPurchaseRunnable(BuyChapterCallback buyChapterCallback, ProductBean2 productBean2) {
        super(buyChapterCallback, productBean2);
    }
}
