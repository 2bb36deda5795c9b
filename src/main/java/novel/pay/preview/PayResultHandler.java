/*
 * Listener for a chapter purchase request that reports back to ChapterBuyManager, either passing a
 * bought response to handleBuyResponse or completing the manager's callback.
 */
package novel.pay.preview;

import android.text.TextUtils;

import app.novel.sync.AdTaskHolder.ResultListener;
import app.novel.model.BuyResponse;

/**
 * Only status "1" (bought) reaches handleBuyResponse; a null response or any other status just completes
 * the callback, if one is set.
 */
public class PayResultHandler implements ResultListener {
    public final ChapterBuyManager buyManager;

    public PayResultHandler(ChapterBuyManager chapterBuyManager) {
        this.buyManager = chapterBuyManager;
    }

    @Override
    public void onResult(Object obj) {
        // The result is cast without a check, so a non-BuyResponse object throws
        // ClassCastException here.
        BuyResponse buyResponse = (BuyResponse) obj;
        if (buyResponse == null) {
            if (this.buyManager.callback != null) {
                this.buyManager.callback.onComplete();
            }
        } else if (TextUtils.equals("1", buyResponse.status)) {
            this.buyManager.handleBuyResponse(buyResponse);
        } else if (this.buyManager.callback != null) {
            this.buyManager.callback.onComplete();
        }
    }

    @Override
    public void execute() {
        if (this.buyManager.callback != null) {
            this.buyManager.callback.onComplete();
        }
    }
}
