package app.core.novel.pay.common.view.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.model.AdVideoInfo;
import novel.pay.preview.PayActionCallback;

/**
 * The pay preview's side of a chapter buy: progress above 0 means bought (the success is shown), completion
 * without it means the buy failed.
 */
public class ProgressCallback implements PayActionCallback {
    public final PayPreviewManager manager;
    public boolean bought;

    public ProgressCallback(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(int progress) {
        if (progress > 0) {
            bought = true;
        }
        PayPreviewManager.handleBuyProgress(manager, progress);
    }

    @Override
    public void onComplete() {
        if (!bought) {
            PayPreviewManager.handleBuyFailure(manager);
        }
        bought = false;
    }

    @Override
    public void onSuccess(AdVideoInfo response) {
        PayPreviewManager.handleBuyProgress(manager, 1);
    }
}
