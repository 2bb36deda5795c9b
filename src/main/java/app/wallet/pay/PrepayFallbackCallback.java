/*
 * Handles a prepay response the same way as PrepayCallback. It stops with an error message when
 * is_login is 0, and otherwise hands the order parameters, the order id and both callbacks to the
 * payment starter.
 */
package app.wallet.pay;

import app.discovery.novel.listener.Logger;
import app.reader.sdk.novel.callback.ResultCallback;
import app.novel.utils.NovelActivityUtils;

public final class PrepayFallbackCallback implements ResultCallback{

    public final ResultCallback errorCallback;
    public final String orderId;
    public final ResultCallback successCallback;

    public PrepayFallbackCallback(ResultCallback errorCallback, String orderId, ResultCallback successCallback) {
        this.errorCallback = errorCallback;
        this.orderId = orderId;
        this.successCallback = successCallback;
    }

    @Override
    public void accept(Object o) {
        // Any value other than a PrepayResponse throws ClassCastException here.
        PrepayResponse response = (PrepayResponse) o;

        // Reports the missing login and stops before the payment
        if (0 == response.is_login) {
            Logger.logDebugWithTag("NovelWalletManagerWrapper", "prepay: user is no login");
            errorCallback.accept("user no login");
            return;
        }

        Logger.logDebugWithTag("NovelWalletManagerWrapper", "prePay onSuccess");

        // The same errorCallback that could receive the login error is handed on to the payment
        // step as well.
        NovelActivityUtils.startPay(response.order,
                this.orderId,
                successCallback,
                errorCallback);
    }

}
