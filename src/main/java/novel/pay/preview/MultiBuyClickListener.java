package novel.pay.preview;

import android.view.View;

import com.example.novelaarmerge.R;

/**
 * Clicks of the multi-chapter panel: a row shows its purchase option, the confirm button confirms the purchase.
 */
public class MultiBuyClickListener implements View.OnClickListener {
    public final ChapterPurchaseView chapterPurchaseView;

    public MultiBuyClickListener(ChapterPurchaseView chapterPurchaseView) {
        this.chapterPurchaseView = chapterPurchaseView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_buy_muti_chapter_cell_0) {
            chapterPurchaseView.buyInfo(0);
        } else if (id == R.id.rl_buy_muti_chapter_cell_1) {
            chapterPurchaseView.buyInfo(1);
        } else if (id == R.id.rl_buy_muti_chapter_cell_2) {
            chapterPurchaseView.buyInfo(2);
        } else if (id == R.id.rl_buy_muti_chapter_cell_3) {
            chapterPurchaseView.buyInfo(3);
        } else if (id == R.id.rl_buy_muti_chapter_cell_4) {
            chapterPurchaseView.buyInfo(4);
        } else if (chapterPurchaseView.payTabListener != null) {
            chapterPurchaseView.payTabListener.onConfirm();
        }
    }
}
