package app.novel.reader.ui.ad.chaptertail;

import app.novel.reader.ui.ad.manager.chapter.ChapterAdStateManager;
import app.novel.reader.ui.common.thread.UiHelper;
import app.novel.reader.AdRepository;

/** Chapter-tail ad callback. */
public class ChapterTailAdCallback implements AdRepository.AdCallback {

    public final ChapterTailAd chapterTailAd;

    public ChapterTailAdCallback(ChapterTailAd chapterTailAd) {
        this.chapterTailAd = chapterTailAd;
    }

    @Override
    public void onAdLoaded() {
        // Posted to the main thread because the container setup touches views.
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
        // Closing updates the chapter ad state; show and dismiss need no action here.
        ChapterAdStateManager.updateVisibility(true, false);
    }


}
