package novel.pay.preview;

/**
 * The buy-info answer of ChapterBuyManager.loadBuyInfo: handled as a buy result (see BuyResultListener).
 */
public class BuyInfoCallback extends BuyResultListener {

    public BuyInfoCallback(ChapterBuyManager chapterBuyManager) {
        super(chapterBuyManager);
    }
}
