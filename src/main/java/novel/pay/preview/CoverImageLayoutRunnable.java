package novel.pay.preview;

import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * After layout: the highlight icon of discount row {@code index} is sized to the height of the row's highlight text.
 */
public class CoverImageLayoutRunnable implements Runnable {
    public final ChapterPurchaseView chapterPurchaseView;
    public final int index;

    public CoverImageLayoutRunnable(ChapterPurchaseView chapterPurchaseView, int index) {
        this.chapterPurchaseView = chapterPurchaseView;
        this.index = index;
    }

    @Override
    public void run() {
        NovelContainerImageView icon = chapterPurchaseView.coverImages[index];
        TextView text = chapterPurchaseView.cellHighlightTexts[index];
        fitIconToText(icon, text);
    }

    static void fitIconToText(NovelContainerImageView icon, TextView text) {
        if (icon == null || text == null || text.getHeight() <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        if (params != null) {
            params.height = text.getHeight();
            params.width = text.getHeight();
            icon.setLayoutParams(params);
        }
    }
}
