/*
 * Listener for an ad request. On failure (execute) it runs the fallback action and reports failure
 * events and request time. On a result, a parsed AdInfo is queued in the repository's shared
 * pendingAds and handed to the success consumer; an unparsed one triggers the fallback instead.
 */
package app.ads;

import app.ubc.flow.UnionFlowWrapper;
import app.novel.model.AdInfo;
import app.novel.reader.NovelAdHelper;
import app.novel.sync.AdTaskHolder;

public class AdLoadListener implements AdTaskHolder.ResultListener {
    public final AdAction action;
    public final AdConsumer successCallback;
    public final UnionFlowWrapper requestStat;

    public AdLoadListener(NovelAdRepository repository, AdAction action, UnionFlowWrapper requestStat, AdConsumer successConsumer) {
        this.action = action;
        this.requestStat = requestStat;
        this.successCallback = successConsumer;
    }

    @Override
    public final void execute() {
        this.action.execute();
        NovelAdHelper.reportHijackAd("adfail");
        NovelAdHelper.reportHijackAd("adcontenterror");
        NovelAdHelper.reportAdRequestTime(this.requestStat);
    }

    @Override
    public final void onResult(Object result) {
        // The result is dereferenced, so it must be a non-null AdInfo.
        AdInfo novelAd = (AdInfo) result;
        if (novelAd.isParsed()) {
            NovelAdRepository.pendingAds.push(novelAd);
            AdConsumer consumer = this.successCallback;
            consumer.accept(novelAd);
        } else {
            this.action.execute();
        }
        // Success and request time are reported on both branches, even when the ad was not parsed
        // and the fallback ran.
        NovelAdHelper.reportHijackAd("adsuccess");
        NovelAdHelper.reportAdRequestTime(this.requestStat);
    }
}
