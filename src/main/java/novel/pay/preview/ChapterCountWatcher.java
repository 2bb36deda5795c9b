package novel.pay.preview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The custom chapter count typed in the multi-chapter panel: each change updates the count and the panel title.
 */
public class ChapterCountWatcher implements TextWatcher {
    public final ChapterPurchaseView chapterPurchaseView;

    public ChapterCountWatcher(ChapterPurchaseView chapterPurchaseView) {
        this.chapterPurchaseView = chapterPurchaseView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = 0;
        if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
            try {
                count = Integer.parseInt(s.toString().trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
        }
        ChapterPurchaseView.setCount(chapterPurchaseView, count);
        chapterPurchaseView.setMutiBuyTitleByCount(count);
    }
}
