/*
 * Purchase callbacks for a single-chapter pay view. A purchase sets the shared buy manager to mode
 * 3, targets the view's purchase info and book id, and opens the pay dialog. Progress triggers the
 * view's deferred loading-hide, and completion refreshes the view after purchase.
 */
package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.model.AdVideoInfo;
import novel.pay.preview.ChapterBuyManager;
import novel.pay.preview.PayActionCallback;

/**
 * 单章节购买控制器
 */
public class PaySingleController implements PayActionCallback {
    public final  PaySingleView view;

    public PaySingleController(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onPurchased(AdVideoInfo paramVideoReturnInfo) {
        // The mode and target are set on the shared manager before the dialog is opened.
        ChapterBuyManager.getInstance().mode = 3;
        ChapterBuyManager.getInstance().setPurchaseTarget(PaySingleView.getPurchaseInfo(view), "", PaySingleView.getBookId(view));
        PaySingleView.showPayDialogFor(view,false, "chapter_purchase");
    }

    @Override
    public void onProgress(int i) {
        PaySingleView.triggerPostHideLoading(view);
    }

    @Override
    public void onComplete() {
        PaySingleView.refreshAfterPurchase(view);
    }
}
