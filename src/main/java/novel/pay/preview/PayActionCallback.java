package novel.pay.preview;

import app.novel.model.AdVideoInfo;

/**
 * Reports progress and completion, and delivers the ad video info on success.
 */
public interface PayActionCallback {

    void onProgress(int progress);

    void onComplete();

    void onSuccess(AdVideoInfo response);

    void onPurchased(AdVideoInfo paramVideoReturnInfo);

    void onBuy(AdVideoInfo adVideoInfo);
}
