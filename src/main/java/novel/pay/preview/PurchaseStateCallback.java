/*
 * Drives the chapter purchase view's animations as purchase progress arrives, and shows a failure
 * toast on completion. Each progress call starts animations on the cell-3 layout and the animated
 * view when they exist. It asks the shared buy manager to buy the next item once the attempt count
 * reaches the retry count, then either refreshes the chapter info or schedules a flag reset. onBuy
 * does nothing.
 */
package novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

import com.example.novelaarmerge.R;

import app.novel.model.AdVideoInfo;

import app.toast.ui.ToastHelper;

import bridge.impl.NovelSdk;

public class PurchaseStateCallback implements PayActionCallback {
    public final PayTabClickListener listener;

    public PurchaseStateCallback(PayTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        ToastHelper.makeText(NovelSdk.getAppContext(), R.string.novel_pay_preview_buy_failed).show(false);
    }

    @Override
    public void onBuy(AdVideoInfo adVideoInfo) {
    }

    @Override
    public void onProgress(int progress) {
        if (ChapterPurchaseView.getCell3Layout(listener.owner) != null) {
            View animView = ChapterPurchaseView.getCell3Layout(listener.owner);
            Animation secondaryAnimView;
            // The animation applied to the cell-3 layout depends on whether auto-buy is enabled.
            if (ChapterPurchaseView.isAutoBuyEnabled(listener.owner)) {
                secondaryAnimView = ChapterPurchaseView.getCell3ChapterContainer(listener.owner);
            } else {
                secondaryAnimView = ChapterPurchaseView.getCell3SelfLeftText(listener.owner);
            }
            animView.startAnimation(secondaryAnimView);
        }
        View animTargetView;
        if (ChapterPurchaseView.getAnimatedView(listener.owner) != null) {
            animTargetView = ChapterPurchaseView.getAnimatedView(listener.owner);
            Animation fadeAnim = ChapterPurchaseView.getFadeAnimation(listener.owner);
            animTargetView.startAnimation(fadeAnim);
        }

        if (ChapterPurchaseView.getAttemptCount(listener.owner) >= ChapterPurchaseView.getRetryCount(listener.owner)) {
            ChapterBuyManager manager = ChapterBuyManager.instance();
            manager.buyNext(ChapterPurchaseView.getContext(listener.owner));
        }

        // Refresh happens only when auto-buy is on and attempts remain below the retry count; for
        // example 1 attempt of 3 refreshes, while 3 of 3, or auto-buy off, schedules the reset.
        boolean shouldReset = ChapterPurchaseView.isAutoBuyEnabled(listener.owner) && ChapterPurchaseView.getAttemptCount(listener.owner) < ChapterPurchaseView.getRetryCount(listener.owner);
        if (shouldReset) {
            if (ChapterPurchaseView.getChapterInfo(listener.owner) != null) {
                ChapterPurchaseView.getChapterInfo(listener.owner).refresh();
            }
        } else {
            listener.owner.scheduleFlagReset();
        }
    }
}
