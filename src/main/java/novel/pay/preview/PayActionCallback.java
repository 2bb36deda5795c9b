package novel.pay.preview;

import app.novel.model.AdVideoInfo;

/**
 * Reports progress and completion, and delivers the ad video info on success.
 */
public interface PayActionCallback {

    void onProgress(int progress);

    void onComplete();

    // Implementers write the success callback as onPurchased or onBuy; each default hands the info on to the
    // next, so whichever is written receives it.
    default void onSuccess(AdVideoInfo response) {
        onPurchased(response);
    }

    default void onPurchased(AdVideoInfo paramVideoReturnInfo) {
        onBuy(paramVideoReturnInfo);
    }

    default void onBuy(AdVideoInfo adVideoInfo) {
    }

    /** The ad video info of a buy, as ChapterBuyManager hands it on. */
    default void onAdVideoInfo(AdVideoInfo info) {
        onSuccess(info);
    }
}
