/*
 * Handles a prepay response. When is_login is 0, it logs this, sends the error callback a message
 * and stops. Otherwise it starts the payment with the returned order parameters, the stored order
 * id and both callbacks.
 */
package app.wallet.pay;

import app.discovery.novel.listener.Logger;
import app.reader.sdk.novel.callback.ResultCallback;
import app.novel.utils.NovelActivityUtils;

public final class PrepayCallback implements ResultCallback{
    public final ResultCallback errorCallback;
    public final String orderId;
    public final ResultCallback successCallback;

    public PrepayCallback(ResultCallback errorCallback, String orderId, ResultCallback successCallback) {
        this.errorCallback = errorCallback;
        this.orderId = orderId;
        this.successCallback = successCallback;
    }

    @Override
    public void accept(Object o) {
        // The value must be a PrepayResponse; any other type throws ClassCastException.
        PrepayResponse response = (PrepayResponse)o;
        if (0 == response.is_login) {
            Logger.logDebugWithTag("NovelWalletManagerWrapper", "prepay: user is no login");
            errorCallback.accept("user no login");
            return;
        }

        Logger.logDebugWithTag("NovelWalletManagerWrapper", "prePay onSuccess");

        NovelActivityUtils.startPay(
                response.order,
                this.orderId,
                successCallback,
                errorCallback);
    }
}
