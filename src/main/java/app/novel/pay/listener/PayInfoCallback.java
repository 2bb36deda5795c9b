/*
 * Receives the chapter list fetched for PayMultiViewPurchaseHandler. Success posts a
 * PayMultiUpdateTask carrying the ChapterList, and failure posts a NetworkErrorToast; each gets
 * this callback so it can reach the handler.
 */
package app.novel.pay.listener;

import app.common.thread.TaskRunner;
import app.novel.model.ChapterList;
import app.novel.net.NovelRequest;

public class PayInfoCallback implements NovelRequest.ResultListener {
    public final PayMultiViewPurchaseHandler payCount;

    public PayInfoCallback(final PayMultiViewPurchaseHandler view) {
        this.payCount = view;
    }

    @Override
    public void onSuccess(final Object result) {
        final ChapterList f = (ChapterList) result;
        TaskRunner.postRunnable(new PayMultiUpdateTask(this, f));
    }

    @Override
    public void onFailure() {
        TaskRunner.postRunnable(new NetworkErrorToast(this));
    }

}
