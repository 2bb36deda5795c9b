package app.download.ui.list.item.task;

import app.novel.banner.AdCallback;

/**
 * Events of the chapter-tail ad once loaded: closing or dismissing it empties the slot (state 0),
 * so the next chapter end asks for an ad again.
 */
public class SessionAdCallback implements AdCallback {
    public ChapterTailAd chapterTailAd;

    public SessionAdCallback(ChapterTailAd chapterTailAd) {
        this.chapterTailAd = chapterTailAd;
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdDismiss() {
        chapterTailAd.setState(0);
    }

    @Override
    public void onAdClose() {
        chapterTailAd.setState(0);
    }

    @Override
    public void onAdLoaded() {
    }
}
