package novel.pay.preview;

import android.view.View;

import com.example.novelaarmerge.R;

/**
 * Clicks of the half-price panel: a cell selects its item, the submit button confirms, the bottom operation
 * row reports the selected item.
 */
public class HalfBuyClickListener implements View.OnClickListener {
    public final ChapterPurchaseView chapterPurchaseView;

    public HalfBuyClickListener(ChapterPurchaseView chapterPurchaseView) {
        this.chapterPurchaseView = chapterPurchaseView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int[] cells = {R.id.rl_half_buy_cell_0, R.id.rl_half_buy_cell_1, R.id.rl_half_buy_cell_2,
                R.id.rl_half_buy_cell_3, R.id.rl_half_buy_cell_4, R.id.rl_half_buy_cell_5};
        for (int i = 0; i < cells.length; i++) {
            if (id == cells[i]) {
                chapterPurchaseView.selectItem(i);
                return;
            }
        }
        PayTabListener listener = chapterPurchaseView.payTabListener;
        if (listener == null) {
            return;
        }
        if (id == R.id.bt_pay_submit) {
            listener.onConfirm();
        } else if (id == R.id.ll_half_buy_bottom_operation_container) {
            listener.onItemChanged(chapterPurchaseView.chapterIndex2);
        }
    }
}
