/*
 * Runs on the UI thread once preview purchase data has loaded: it hides the manager's loading
 * view, then, when data arrived and a purchase view exists, stores the data on that view and
 * refreshes its text.
 */
package novel.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.model.ProductParser;

public class ApplyPreviewDataRunnable implements Runnable {
    public final ProductParser data;
    public final PreviewLoadCallback loadCallback;

    public ApplyPreviewDataRunnable(PreviewLoadCallback loadCallback, ProductParser data) {
        this.loadCallback = loadCallback;
        this.data = data;
    }

    @Override
    public void run() {
        // Hidden first and unconditionally, so a null result still clears the loading state.
        PayPreviewManager.getLoadingView(loadCallback.manager).setVisibility(View.GONE);
        if (this.data != null && PayPreviewManager.getPurchaseView(loadCallback.manager) != null) {
            ChapterPurchaseView purchaseView = PayPreviewManager.getPurchaseView(loadCallback.manager);
            ProductParser data = this.data;
            PayType payType = PayType.MUTIBUY;
            purchaseView.accountStatus = data;
            if (payType == PayType.MUTIBUY 
                    && data != null) {
                purchaseView.refreshCell2SelfLeftText();
                // A zero chapter index keeps the existing summary text.
                if (purchaseView.chapterIndex != 0) {
                    purchaseView.setSummaryText(data.pageTitle);
                }
            }
        }
    }
}
