/*
 * Purchase callback for the preview page that forwards completion and progress to the preview
 * manager, with completion handled as a buy failure. onBuy does nothing until preview info exists.
 * Type 1 then reloads buy info, and any other type sets up a chapter purchase.
 */
package novel.pay.preview;

import app.novel.model.AdVideoInfo;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * 预览页购买
 */
public class PreviewPayActionCallback implements PayActionCallback {
    public final PayPreviewManager manager;

    public PreviewPayActionCallback(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete() {
        PayPreviewManager.handleBuyFailure(this.manager);
    }

    @Override
    public void onProgress(int progress) {
        PayPreviewManager.handleBuyProgress(this.manager, progress);
    }

    @Override
    public void onBuy(AdVideoInfo adVideoInfo) {
        if (PayPreviewManager.getPreviewInfo(this.manager) == null) {
            return;
        }
        if (PayPreviewManager.getPreviewInfo(this.manager).type == 1) {
            ChapterBuyManager instance = ChapterBuyManager.instance();
            PayPreviewManager payPreviewManager = this.manager;
            instance.loadBuyInfo(null, PayPreviewManager.getBuyParams(payPreviewManager));
            return;
        }
        // The mode and target are set on the shared buy manager before startPurchase, which begins
        // the purchase with the flag false.
        ChapterBuyManager.instance().mode = 3;
        ChapterBuyManager.instance().setPurchaseTarget(PayPreviewManager.getChapter(this.manager), "", PayPreviewManager.getBuyParams(this.manager));
        PayPreviewManager.startPurchase(this.manager, false, "chapter_purchase");
    }
}
