/*
 * Presenter for the single-chapter pay view. Confirm starts a BeanProductTask for the chosen
 * chapter count and listens with BuyChapterCallback. Cancel, when purchase info exists, buys the
 * target chapter directly through ChapterBuyManager with SinglePurchaseCallback. The tab, page and
 * item callbacks are empty here.
 */
package app.novel.pay.listener;

import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.sync.BeanProductTask;
import app.novel.net.NovelRequest;
import app.novel.util.NovelUtils;
import novel.pay.preview.ChapterBuyManager;
import novel.pay.preview.PayTabListener;

public class SingleViewPresenter implements PayTabListener {
    public final PaySingleView view;

    public SingleViewPresenter(final PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onTabSelected(final int tagResId) {
    }

    @Override
    public void onPageChanged(final int position) {
    }

    @Override
    public void onItemChanged(final int id) {
    }

    @Override
    public void onCancel() {
        // Without purchase info cancel does nothing.
        if (PaySingleView.getPurchaseInfo(view) != null) {
            // The chapter id is read from the cid field of the JSON sourceKey, with the stat
            // parameters' chapterId as the fallback when that field is empty.
            String targetCid = NovelUtils.getJsonField(PaySingleView.getPurchaseInfo(view).sourceKey, "cid");
            if (TextUtils.isEmpty(targetCid) &&
                    PaySingleView.getPurchaseInfo(view).statParams != null) {
                targetCid = PaySingleView.getPurchaseInfo(view).statParams.chapterId;
            }
            // The auto-buy checkbox is sent as 1 when selected and 0 otherwise.
            ChapterBuyManager.getInstance().purchase(view.getContext(), PaySingleView.getBookId(view),
                    targetCid, PaySingleView.isAutoBuySelected(view) ? 1 : 0, new SinglePurchaseCallback(this));
        }
    }

    @Override
    public void onConfirm() {
        // Pay info must be set before confirm, because it is read here without a null check.
        int payCount = PaySingleView.getPayInfo(view).payCount;
        // A custom count from the pay dialog overrides the default one
        if (PaySingleView.getPayDialog(view) != null && PaySingleView.getPayDialog(view).hasCustomCount &&
                PaySingleView.getPayDialog(view).getCustomCount() != 0) {
            // Example: default payCount 5, dialog with a custom count of 20 → 20 is requested; a
            // custom count of 0 keeps 5.
            payCount = PaySingleView.getPayDialog(view).getCustomCount();
        }
        NovelRequest.Task task;
        task = new BeanProductTask(payCount);
        task.listener = new BuyChapterCallback(this, payCount);
        task.executeAsync();
    }

    public PaySingleView clickListener;
}
