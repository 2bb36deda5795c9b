/*
 * Reacts to the chapter-tail ad's lifecycle events. A load posts ShowAdRunnable to the main
 * thread, a close updates the shared chapter-ad visibility state, and show and dismiss do nothing.
 */
package app.novel.reader.ui.ad.chaptertail;

import app.download.ui.list.item.task.ChapterTailAd;
import app.novel.reader.ui.ad.manager.chapter.ChapterAdStateManager;
import app.novel.reader.ui.common.thread.UiHelper;
import app.novel.banner.AdCallback;

/** Chapter-tail ad callback. */
public class ChapterTailAdCallback implements AdCallback {

    public final ChapterTailAd chapterTailAd;

    public ChapterTailAdCallback(ChapterTailAd chapterTailAd) {
        this.chapterTailAd = chapterTailAd;
    }

    @Override
    public void onAdLoaded() {
        UiHelper.postToMain(new ShowAdRunnable(this));
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdDismiss() {
    }

    @Override
    public void onAdClose() {
        // Unlike onAdLoaded, this runs directly on whatever thread delivers the close event.
        ChapterAdStateManager.updateVisibility(true, false);
    }


}
