package app.wallet.pay;

import app.reader.sdk.novel.callback.ResultCallback;

/** The prepay request failed (network or answer error): the caller's error handler is told. */
public class PrepayResponseListener implements ResultCallback {
    public PayResultListener payResultListener;
    public PrepayErrorHandler prepayErrorHandler;

    public PrepayResponseListener(PayResultListener payResultListener, PrepayErrorHandler prepayErrorHandler) {
        this.payResultListener = payResultListener;
        this.prepayErrorHandler = prepayErrorHandler;
    }

    @Override
    public void accept(Object error) {
        if (prepayErrorHandler != null) {
            prepayErrorHandler.execute();
        }
    }
}
