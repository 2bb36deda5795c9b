package novel.pay.preview;

public class RatingResponseCallback {
    public ChapterBuyManager chapterBuyManager;
    public PayActionCallback payActionCallback;

    public RatingResponseCallback(ChapterBuyManager chapterBuyManager, PayActionCallback payActionCallback) {
        this.chapterBuyManager = chapterBuyManager;
        this.payActionCallback = payActionCallback;
    }
}
