package app.wallet.pay;

public class PrepayResponseListener {
    public PayResultListener payResultListener;
    public PrepayErrorHandler prepayErrorHandler;

    public PrepayResponseListener(PayResultListener payResultListener, PrepayErrorHandler prepayErrorHandler) {
        this.payResultListener = payResultListener;
        this.prepayErrorHandler = prepayErrorHandler;
    }
}
