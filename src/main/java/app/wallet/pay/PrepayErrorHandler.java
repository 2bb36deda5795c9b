package app.wallet.pay;

import app.discovery.novel.listener.Logger;
import app.ads.AdAction;
import app.reader.sdk.novel.callback.ResultCallback;

/**
 * Logs the failure, then reports it to the caller.
 */
public final class PrepayErrorHandler implements AdAction {

    public final ResultCallback errorCallback;

    public PrepayErrorHandler(ResultCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public void execute() {
        Logger.logDebugWithTag("NovelWalletManagerWrapper", "prePay onError");
        // The callback must be non-null, or this throws.
        errorCallback.accept("");
    }

    /** The request could not even be built or sent: the same failure report. */
    public void onFailure() {
        execute();
    }
}
