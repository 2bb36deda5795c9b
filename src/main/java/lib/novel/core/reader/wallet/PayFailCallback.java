package lib.novel.core.reader.wallet;

import app.novel.detail.js.PayStateHandler;

/**
 * A purchase that was not paid: the page's state handler is told.
 */
public class PayFailCallback {
    public final PayStateHandler stateHandler;

    public PayFailCallback(PayStateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public void onFail(int code, String message) {
        stateHandler.onPayState(code);
    }
}
