/*
 * Opens the multi-chapter discount dialog when the purchase-detail entry of a PayMultiView is
 * clicked, then reports the click to TtsStats.
 */
package app.novel.pay.listener;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.novel.model.ChapterInfo;
import app.novel.stat.TtsStats;

public class BuyClickListener implements View.OnClickListener {
    public final PayMultiView view;

    public BuyClickListener(final PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View view) {
        // Pay info takes precedence, and the pay dialog's chapter is used only when there is no
        // pay info.
        ChapterInfo chapterInfo = null;
        if (PayMultiView.getPayInfo(this.view) != null) {
            chapterInfo = PayMultiView.getPayInfo(this.view).chapterInfo;
        } else if (PayMultiView.getPayDialog(this.view) != null) {
            chapterInfo = PayMultiView.getPayDialog(this.view).chapterInfo;
        }
        // With neither source available the click does nothing: no dialog opens and no stat is
        // reported.
        if (chapterInfo != null) {
            ChapterInfo.BuyInfo buyInfo = new ChapterInfo.BuyInfo();
            buyInfo.chapterInfo = chapterInfo;
            // The flag is set on the view before the dialog is built from a BuyInfo that carries
            // only the chapter.
            PayMultiView.returnFlag(this.view, true);
            PayMultiView.showDiscountDialogFrom(this.view, buyInfo);
            TtsStats.TtsReporter.getInstance().reportMultiPurchaseDetailClick();
        }
    }
}
