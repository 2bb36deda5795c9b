/*
 * Confirm and cancel actions for a purchase popup hosted by the guide activity; each action
 * reports its own click and then finishes the activity.
 */
package app.novel.guide.popup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import bridge.impl.NovelSdk;
import novel.pay.preview.ChapterBuyManager;
import novel.pay.preview.NovelEventReporter;
import app.toast.ui.ToastHelper;
import app.novel.model.AdVideoInfo;

public class GuidePopupActions {
    public final NovelFloatGuideActivity activity;

    public GuidePopupActions(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    public void confirm(AdVideoInfo targetAd) {
        // The chosen ad is kept on the shared ChapterBuyManager instance, so it is still held
        // there after finish() runs.
        ChapterBuyManager.instance().setAdInfo(targetAd);
        NovelEventReporter.reportSecondPageBuy("click", "popupyes");
        this.activity.finish();
    }

    public void cancel() {
        NovelEventReporter.reportSecondPageBuy("click", "popupcancel");
        // Cancel also shows a toast from the SDK context before the activity closes.
        ToastHelper.show(NovelSdk.getContext(), R.string.novel_pay_preview_total_pay_whole_book_cancel).setCanceled(false);
        this.activity.finish();
    }
}
