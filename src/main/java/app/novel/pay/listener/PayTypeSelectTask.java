/*
 * Binds a fetched chapter list to the single view's pay dialog as a multi-buy, reaching the view
 * through the callback's presenter; a null list or missing dialog skips the binding.
 */
package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.model.ChapterList;
import novel.pay.preview.PayType;

public class PayTypeSelectTask implements Runnable {
    public final PurchaseCallback callback;
    public final ChapterList item;

    public PayTypeSelectTask(PurchaseCallback callback, ChapterList item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void run() {
        if (this.item == null || PaySingleView.getPayDialog(this.callback.presenter.view) == null) {
            return;
        }
        PaySingleView.getPayDialog(this.callback.presenter.view).bindData(this.item, PayType.MUTIBUY);
    }
}
