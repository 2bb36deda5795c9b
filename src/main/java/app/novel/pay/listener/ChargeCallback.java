/*
 * Handles the product reply for a charge from PayMultiViewPurchaseHandler. A ProductBean2 result
 * is posted to PayMultiViewBindTask, which receives this callback and so both the handler and the
 * requested payCount.
 */
package app.novel.pay.listener;

import app.common.thread.TaskRunner;
import app.novel.model.ProductBean2;
import app.novel.net.NovelRequest;
import app.toast.ui.ToastHelper;

public class ChargeCallback implements NovelRequest.ResultListener {
    public final PayMultiViewPurchaseHandler outer;
    public final int payCount;

    public ChargeCallback(final PayMultiViewPurchaseHandler outer, final int payCount) {
        this.outer = outer;
        this.payCount = payCount;
    }

    @Override
    public void onSuccess(final Object result) {
        final ProductBean2 product = (ProductBean2) result;
        TaskRunner.postRunnable(new PayMultiViewBindTask(this, product));
    }

    @Override
    public void onFailure() {
        // The failure path uses the context of the handler's multi view to build the network-error
        // toast.
        ToastHelper.showToast(this.outer.multiView.getContext(), "网络异常，请稍后再试").dismiss();
    }

    public int position;
}
