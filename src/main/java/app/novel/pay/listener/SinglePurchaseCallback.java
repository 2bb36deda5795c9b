package app.novel.pay.listener;

public class SinglePurchaseCallback {
    public SingleViewPresenter singleViewPresenter;

    public SinglePurchaseCallback(SingleViewPresenter singleViewPresenter) {
        this.singleViewPresenter = singleViewPresenter;
    }
}
