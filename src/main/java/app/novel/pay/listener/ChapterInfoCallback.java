/*
 * Moves the outcome of a request made for PayMultiViewPurchaseHandler onto TaskRunner. A
 * ProductParser result goes to ProductBean2Runnable and a failure to PayDialogErrorRunnable, each
 * holding this callback so it can reach the handler.
 */
package app.novel.pay.listener;

import app.common.thread.TaskRunner;
import app.novel.model.ProductParser;
import app.novel.net.NovelRequest;

public class ChapterInfoCallback implements NovelRequest.ResultListener {
    public final PayMultiViewPurchaseHandler payCount;

    public ChapterInfoCallback(final PayMultiViewPurchaseHandler payCount) {
        this.payCount = payCount;
    }

    @Override
    public void onSuccess(final Object result) {
        final ProductParser h = (ProductParser) result;
        TaskRunner.postRunnable(new ProductBean2Runnable(this, h));
    }

    @Override
    public void onFailure() {
        TaskRunner.postRunnable(new PayDialogErrorRunnable(this));
    }

}
