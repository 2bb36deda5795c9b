/*
 * Result listener for loading a reader ad. A parsed AdInfo is passed to a ChapterLoadTask posted
 * on the UI thread. A failed request (execute) or an unusable result instead marks an ad error,
 * logs it, reports state 3 and posts a HideViewHolderTask. Both outcomes hand the UI work to
 * UiExecutor, not this callback's thread.
 */
package app.novel.core.ad.banner;


import app.novel.banner.AdEventDispatcher;
import app.novel.banner.ChapterLoadTask;
import app.novel.banner.HideViewHolderTask;
import app.novel.banner.ReaderAdController;
import app.novel.model.AdInfo;
import app.ads.AdStatistics;
import app.novel.sync.AdTaskHolder;
import app.discovery.novel.listener.Logger;
import reader.sdk.page.ad.thread.ui.UiExecutor;

public class LoadContext implements AdTaskHolder.ResultListener {
    public final ReaderAdController controller;

    public LoadContext(ReaderAdController controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        // The failure path marks the error and reports state 3 before it hides the view.
        AdEventDispatcher.markAdError();
        Logger.logDebugWithTag("adinside", "！！obtain ad data fail， hide ad");
        AdStatistics.reportState(3);
        UiExecutor.runOnUiThread(new HideViewHolderTask(this));
    }

    @Override
    public void onResult(Object o) {
        // A result that is not an AdInfo throws ClassCastException here.
        AdInfo result = (AdInfo) o;
        // A null or unparsed result is marked and reported with state 3 like an error, and a hide
        // task is posted.
        if (result != null && result.isParsed()) {
            UiExecutor.runOnUiThread(new ChapterLoadTask(this, result));
            // Returning here keeps a good result from also being reported and hidden.
            return;
        }
        AdEventDispatcher.markAdError();
        Logger.logDebugWithTag("adinside", "！！parse ad data fail， hide ad");
        AdStatistics.reportState(3);
        UiExecutor.runOnUiThread(new HideViewHolderTask(this));
    }


}
