/*
 * Handles clicks in the multi-chapter pay view: the five option cells select a cell, and the
 * submit button either buys the chosen chapter count or goes to charging.
 */
package app.novel.pay.listener;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import com.example.novelaarmerge.R;

import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;
import app.novel.stat.TtsStats;

public class PayTabClickListener implements View.OnClickListener {
    public final PayMultiView view;

    public PayTabClickListener(final PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View view) {
        // Each cell container maps to its index 0 to 4, and updateCellsFrom is called with false
        // for that index.
        if (view == PayMultiView.getCell0Container(this.view)) {
            PayMultiView.updateCellsFrom(this.view, 0, false);
        } else if (view == PayMultiView.getCell1Container(this.view)) {
            PayMultiView.updateCellsFrom(this.view, 1, false);
        } else if (view == PayMultiView.getCell2Container(this.view)) {
            PayMultiView.updateCellsFrom(this.view, 2, false);
        } else if (view == PayMultiView.getCell3Container(this.view)) {
            PayMultiView.updateCellsFrom(this.view, 3, false);
        } else if (view == PayMultiView.getCell4Container(this.view)) {
            PayMultiView.updateCellsFrom(this.view, 4, false);
        } else if (view == PayMultiView.getSubmitButton(this.view)) {
            // The refreshing indicator is shown before any check, so it also appears when the
            // count turns out not to be positive.
            ReaderManager.getInstance().showRefreshing();
            // This literal is -1, so unless pay info or a positive selected count replaces it, the
            // count > 0 check below skips all purchase work.
            int count = 0xFFFFFFFF;
            boolean affordable = false;
            // Pay info wins over the selection; the selected count is used only without pay info
            // and only when it is above zero.
            if (PayMultiView.getPayInfo(this.view) != null) {
                count = PayMultiView.getPayInfo(this.view).count;
                // A flag equal to 1 means the user can afford the purchase; any other value, or a
                // missing source, leaves affordable false.
                if (PayMultiView.getPayInfo(this.view).affordable == 1) {
                    affordable = true;
                }
            } else if (PayMultiView.getSelectedCount(this.view) > 0) {
                if (PayMultiView.getPayDialog(this.view) != null && PayMultiView.getPayDialog(this.view).affordable == 1) {
                    affordable = true;
                }
                count = PayMultiView.getSelectedCount(this.view);
            }
            final boolean isVip = ReaderState.getInstance().isVip();
            // Example: no pay info, selected count 10, dialog flag 1 → onItemChanged(10) and the
            // "buy_chapters" stat, or "buy_chapters_vip" for a VIP reader.
            if (count > 0) {
                if (affordable) {
                    // The loading text is set and made visible before the presenter is notified,
                    // so the wait shows while the purchase runs.
                    PayMultiView.getLoadingView(this.view).setText(R.string.novel_pay_preview_loading_text);
                    PayMultiView.getLoadingView(this.view).setVisibility(View.VISIBLE);
                    PayMultiView.getPresenter(this.view).onItemChanged(count);
                    TtsStats.TtsReporter.getInstance().reportDetailTtsClick(isVip ? "buy_chapters_vip" : "buy_chapters");
                } else {
                    // Without enough balance the count goes to onPageChanged instead, and the
                    // charge_buy stat (VIP variant if VIP) is reported.
                    PayMultiView.getPresenter(this.view).onPageChanged(count);
                    TtsStats.TtsReporter.getInstance().reportDetailTtsClick(isVip ? "charge_buy_vip" : "charge_buy");
                }
            }
        }
    }


}
