/*
 * Opens the jump URL of a pay menu popup when its view is clicked, after logging a click event.
 */
package app.novel.banner;

import android.view.View;

import app.novel.reader2.ViewUtils;
import app.novel.reader.NovelAdHelper;
import app.novel.util.NovelUtils;
import app.novel.model.PayMenuPopup;

public class ChapterClickListener implements View.OnClickListener {
	public final PayMenuPopup item;

    public ChapterClickListener(final ReaderAdController controller, final PayMenuPopup item) {
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        // Clicks that ViewUtils judges repeated within a 1000 ms window are dropped before logging
        // or navigation.
        if (ViewUtils.isRepeatedClick(1000L)) {
            return;
        }
        NovelAdHelper.reportNovelAdEvent("click", "yunyingencodechapter");
        NovelUtils.openUrl(view.getContext(), this.item.jumpUrl);
    }
}
