/*
 * Result listener for a buy request. Only a non-null BuyResponse whose status is "1" reaches
 * handleBuyResult; a null response or any other status calls onComplete, but only when a callback
 * is set.
 */
package novel.pay.preview;

import android.text.TextUtils;

import app.novel.model.BuyResponse;
import app.novel.sync.AdTaskHolder;

public class PayResultCallback2
        implements AdTaskHolder.ResultListener {
    public final ChapterBuyManager buyManager;

    public PayResultCallback2(final ChapterBuyManager buyManager) {
        this.buyManager = buyManager;
    }

    @Override
    public void execute() {
        if (this.buyManager.callback != null) {
            this.buyManager.callback.onComplete();
        }
    }

    @Override
    public void onResult(final Object o) {
        // The result must be a BuyResponse or null; any other type throws ClassCastException.
        final BuyResponse response = (BuyResponse) o;
        if (response == null) {
            if (this.buyManager.callback != null) {
                this.buyManager.callback.onComplete();
            }
        } else if (TextUtils.equals("1",
                response.status)) {
            this.buyManager.handleBuyResult(response);
        } else if (this.buyManager.callback != null) {
            this.buyManager.callback.onComplete();
        }
    }
}
