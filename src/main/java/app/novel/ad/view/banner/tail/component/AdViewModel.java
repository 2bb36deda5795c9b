/*
 * Click listener that reads the shared static playState. If that state exists and has a non-empty
 * url, it sends the url as a statistic, tracks an "adurl" event and reports a video click on the
 * novel detail page.
 */
package app.novel.ad.view.banner.tail.component;

import android.text.TextUtils;
import android.view.View;

import app.novel.ad.view.banner.tail.component.model.AsyncTasks;
import app.novel.reader.NovelAdHelper;
import app.novel.util.NovelUtils;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;

public class AdViewModel implements View.OnClickListener {
    public AdViewModel(AdCardHolder novelAdVvPlayerController) {
    }

    @Override
    public void onClick(View view) {
        AsyncTasks asyncTasks = AdCardHolder.playState;
        // A null state or an empty url makes the click do nothing.
        if (asyncTasks != null && !TextUtils.isEmpty(asyncTasks.url)) {
            NovelUtils.sendStatistic(asyncTasks.url);
            asyncTasks.trackEvent("adurl");
            NovelAdHelper.reportAdClickTrack(AdPageType.NOVELDETAIL, AdActionType.VIDEO, asyncTasks.adId, false, null);
        }
    }
}
