/*
 * Runnable that hides the chapter-tail ad's root view by setting it to GONE; callers choose the
 * thread it runs on.
 */
package app.novel.reader.ui.ad.chaptertail;

import app.download.ui.list.item.task.ChapterTailAd;
import android.view.View;

/** Hides the RelativeLayout-based ad container. */
public class AdCardHolder implements Runnable {

    public final ChapterTailAd chapterTailAd;

    public AdCardHolder(ChapterTailAd chapterTailAd) {
        this.chapterTailAd = chapterTailAd;
    }

    @Override
    public void run() {
        // A null root view leaves nothing to hide, so run does nothing.
        if (chapterTailAd.adRootView != null) {
            chapterTailAd.adRootView.setVisibility(View.GONE);
        }
    }


}
