/*
 * Handles the reply to the product request made when confirming in the single pay view. On success
 * the result is cast to ProductBean2 and posted through TaskRunner in a ChapterPurchaseRunnable,
 * which gets this callback and so can read outer and payCount.
 */
package app.novel.pay.listener;

import app.common.thread.TaskRunner;
import app.common.toast.ToastUtils;
import app.novel.model.ProductBean2;
import app.novel.net.NovelRequest;

public class BuyChapterCallback implements NovelRequest.ResultListener {
    public final SingleViewPresenter outer;
    public final int payCount;

    public BuyChapterCallback(final SingleViewPresenter outer, int payCount) {
        this.outer = outer;
        this.payCount = payCount;
    }

    @Override
    public void onSuccess(Object result) {
        final ProductBean2 product = (ProductBean2) result;
        TaskRunner.postRunnable(new ChapterPurchaseRunnable(this, product));
    }

    @Override
    public void onFailure() {
        // On failure nothing is posted; only the network-error toast is shown.
        ToastUtils.showToastMessage("网络异常，请稍后再试");
    }

    public int position;
}
