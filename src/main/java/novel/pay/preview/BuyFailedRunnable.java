/*
 * Undoes the pending-purchase UI after a failed buy on the given PayPreviewManager, then reports
 * the failure. It re-enables the buy button, shows a failure toast, hides the loading view, logs,
 * and asks the reader manager to look up chapter index 0 for the pay info's event name.
 */
package novel.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import bridge.impl.NovelSdk;
import app.discovery.novel.listener.NovelLog;
import app.reader.data2.ReaderManager;
import app.toast.ui.ToastHelper;

public class BuyFailedRunnable implements Runnable {

    public final PayPreviewManager manager;

    public BuyFailedRunnable(PayPreviewManager payPreviewManager) {
        manager = payPreviewManager;
    }

    @Override
    public void run() {
        // Each view is null-checked separately, so a partly built preview still gets the remaining
        // steps.
        if (PayPreviewManager.getBuyButton(manager) != null) {
            PayPreviewManager.getBuyButton(manager).setClickable(true);
        }
        if (PayPreviewManager.getContext(manager) != null) {
            String string = PayPreviewManager.getContext(manager).getResources().getString(R.string.novel_pay_preview_buy_failed);
            // The text comes from the manager's context, but the toast is shown with the SDK-wide
            // context.
            ToastHelper.make(NovelSdk.getContext(), string).showToast(false);
        }
        if (PayPreviewManager.getLoadingView(manager) != null) {
            PayPreviewManager.getLoadingView(manager).setVisibility(View.GONE);
        }
        NovelLog.logDebugWithTag("PayPreviewManager",
                "buySuccessed():notify payPreview failed!");
        // Unlike the earlier steps, this call is not guarded by a context null check.
        ReaderManager.getInstance(PayPreviewManager
                .getContext(manager)).findChapterIndex(0,
                PayPreviewManager.getPayInfo(manager)
                        .eventName);
    }


}
