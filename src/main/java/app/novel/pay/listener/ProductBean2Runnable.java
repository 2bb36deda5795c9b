package app.novel.pay.listener;

public class ProductBean2Runnable {
    public ChapterInfoCallback chapterInfoCallback;
    public ProductParser productParser;

    public ProductBean2Runnable(ChapterInfoCallback chapterInfoCallback, ProductParser productParser) {
        this.chapterInfoCallback = chapterInfoCallback;
        this.productParser = productParser;
    }
}
