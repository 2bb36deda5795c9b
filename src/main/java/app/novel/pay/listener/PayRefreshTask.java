/*
 * Applies parsed product info to the multi view held by the callback and refreshes its tag
 * section. The work is skipped when the item is null or the view has no pay dialog.
 */
package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.novel.model.ProductParser;

public class PayRefreshTask implements Runnable {
    public final ChapterInfoCallback callback;
    public final ProductParser item;

    @Override
    public void run() {
        if (this.item == null || PayMultiView.getPayDialog(this.callback.payCount.multiView) == null) {
            return;
        }
        PayMultiView.setPayInfo(this.callback.payCount.multiView, this.item);
        PayMultiView.refreshTagSection(this.callback.payCount.multiView);
        // The vip text takes the item's page title only while a nonzero chapter count is selected.
        if (PayMultiView.getSelectedCount(this.callback.payCount.multiView) != 0) {
            PayMultiView.applyVipSelfText(this.callback.payCount.multiView, this.item.pageTitle);
        }
    }

    public PayRefreshTask(ChapterInfoCallback callback, ProductParser item) {
        this.callback = callback;
        this.item = item;
    }
}
