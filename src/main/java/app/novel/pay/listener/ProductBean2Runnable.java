package app.novel.pay.listener;

import app.novel.model.ProductParser;

/**
 * The chapter info answer of ChapterInfoCallback, applied on the main thread (see PayRefreshTask).
 */
public class ProductBean2Runnable extends PayRefreshTask {

    public ProductBean2Runnable(ChapterInfoCallback chapterInfoCallback, ProductParser productParser) {
        super(chapterInfoCallback, productParser);
    }
}
