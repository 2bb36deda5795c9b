package lib.novel.core.reader.wallet;

import app.novel.detail.js.PayResultCallback;
import app.novel.detail.js.PayStateHandler;

/**
 * A paid purchase: the page's state handler and result callback are told.
 */
public class PaySuccessCallback {
    public final PayStateHandler stateHandler;
    public final String appCode;
    public final PayResultCallback resultCallback;

    public PaySuccessCallback(PayStateHandler stateHandler, String appCode, PayResultCallback resultCallback) {
        this.stateHandler = stateHandler;
        this.appCode = appCode;
        this.resultCallback = resultCallback;
    }

    public void onSuccess(String orderId) {
        stateHandler.onPayState(0);
        resultCallback.onResult(0, orderId);
    }
}
