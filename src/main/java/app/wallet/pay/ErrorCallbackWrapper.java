/*
 * Adapts an AdAction to ResultCallback so an action can serve as a request's error callback; the
 * received value is ignored.
 */
package app.wallet.pay;

import app.ads.AdAction;
import app.reader.sdk.novel.callback.ResultCallback;

public final class ErrorCallbackWrapper implements ResultCallback {
    public final AdAction action;

    public ErrorCallbackWrapper(AdAction action) {
        this.action = action;
    }

    @Override
    public void accept(Object o) {
        // With a null action, accept does nothing.
        if (action != null) {
            action.execute();
        }
    }
}
