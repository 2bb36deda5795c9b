package novel.pay.preview;

public class BuyInfoCallback {
    public ChapterBuyManager chapterBuyManager;

    public BuyInfoCallback(ChapterBuyManager chapterBuyManager) {
        this.chapterBuyManager = chapterBuyManager;
    }
}
