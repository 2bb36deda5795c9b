package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the multi-chapter panel's own background stop there, so they never reach the reader page below.
 */
public class CellTouchListener implements View.OnTouchListener {
    public final ChapterPurchaseView chapterPurchaseView;

    public CellTouchListener(ChapterPurchaseView chapterPurchaseView) {
        this.chapterPurchaseView = chapterPurchaseView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
