/*
 * Turns an AdAction trigger into an error report by passing an empty string to the stored
 * ResultCallback.
 */
package app.wallet.pay;

import app.ads.AdAction;
import app.reader.sdk.novel.callback.ResultCallback;

public final class PrepayEmptyErrorHandler implements AdAction {

    public final ResultCallback errorCallback;

    public PrepayEmptyErrorHandler(ResultCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public void execute() {
        // No null check is made, so errorCallback must be set before execute runs.
        errorCallback.accept("");
    }
}
