package app.novel.pay.listener;

/** The read-aloud chapter purchase failed: the pay card says so and stops loading. */
public class AdRewardSession implements Runnable {
    public final PurchaseCallback callback;

    public AdRewardSession(PurchaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new PaySingleViewBuyFailedTask(callback.presenter.view).run();
    }
}
