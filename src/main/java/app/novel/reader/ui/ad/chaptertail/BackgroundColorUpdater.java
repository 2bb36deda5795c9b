/*
 * Takes the outcome of an ad-data task and moves the UI response onto the main thread. Parsed data
 * goes to a ReaderTtsHolder built from this updater and the AdInfo. A null or unparsed result, and
 * the execute path, both post a Runnable that hides the ad container.
 */
package app.novel.reader.ui.ad.chaptertail;

import app.download.ui.list.item.task.ChapterTailAd;
import app.novel.reader.ui.common.thread.UiHelper;
import app.novel.model.AdInfo;
import app.novel.sync.AdTaskHolder;
import app.discovery.novel.listener.NovelLogger;

/** Result listener that routes loaded ad data into the chapter-tail ad. */
public class BackgroundColorUpdater implements AdTaskHolder.ResultListener {

    public final ChapterTailAd chapterTailAd;

    public BackgroundColorUpdater(ChapterTailAd chapterTailAd) {
        this.chapterTailAd = chapterTailAd;
    }

    @Override
    public void onResult(Object data) {
        // A data object that is not an AdInfo throws ClassCastException here. A null passes the
        // cast and falls to the hide branch.
        AdInfo adInfo = (AdInfo) data;
        if (adInfo != null && adInfo.isParsed()) {
            UiHelper.postToMain(new ReaderTtsHolder(this, adInfo));
        } else {
            NovelLogger.logDebugWithTag("chapterTailAd", "！！obtain ad data fail， hide ad 2");
            UiHelper.postToMain(new AdRequestParams(this));
        }
    }

    @Override
    public void execute() {
        NovelLogger.logDebugWithTag("chapterTailAd", "！！obtain ad data fail， hide ad 1");
        UiHelper.postToMain(new HideAdRunnable(this));
    }


}
