package app.ads;

import app.novel.model.NovelAd;
import app.novel.reader.NovelAdHelper;
import app.novel.sync.AdTaskHolder;
import bridge.impl.AdRequestStat;

public class AdLoadListener implements AdTaskHolder.ResultListener {
    public final AdAction action;
    public final AdConsumer successCallback;
    public final AdRequestStat.Entry requestStat;

    public AdLoadListener(NovelAdRepository repository, AdAction action, AdRequestStat.Entry requestStat, AdConsumer successConsumer) {
        this.action = action;
        this.requestStat = requestStat;
        this.successCallback = successConsumer;
    }

    @Override
    public final void execute() {
        // Failure path: runs the fallback action, then reports fail, content error and request
        // time.
        this.action.execute();
        NovelAdHelper.reportHijackAd("adfail");
        NovelAdHelper.reportHijackAd("adcontenterror");
        NovelAdHelper.reportAdRequestTime(this.requestStat);
    }

    @Override
    public final void onResult(Object result) {
        // The result is dereferenced, so it must be a non-null NovelAd.
        NovelAd novelAd = (NovelAd) result;
        // Only parsed ads are queued and passed on. Unparsed ones run the fallback action, yet
        // "adsuccess" is still reported.
        if (novelAd.isParsed()) {
            NovelAdRepository.adQueue.push(novelAd);
            AdConsumer consumer = this.successCallback;
            consumer.accept(novelAd);
        } else {
            this.action.execute();
        }
        NovelAdHelper.reportHijackAd("adsuccess");
        NovelAdHelper.reportAdRequestTime(this.requestStat);
    }
}
