/*
 * Ad-load listener that pairs a failure AdAction with a success AdConsumer. Failure runs the
 * action and reports adfail and adcontenterror. Success hands the AdInfo to the consumer and
 * reports adsuccess. Both paths end by reporting request time for the stored flow wrapper.
 */
package app.ads;

import novel.ad.request.AdInfo;
import app.novel.reader.NovelAdHelper;
import app.novel.sync.AdTaskHolder;
import app.ubc.flow.UnionFlowWrapper;

public class RewardAdLoadListener implements AdTaskHolder.ResultListener {
    public final AdAction action;
    public final UnionFlowWrapper adsByPosition;
    public final AdConsumer successHandler;

    @Override
    public void execute() {
        // The fallback runs before any report, so its effects come first.
        action.execute();
        NovelAdHelper.reportHijackAd("adfail");
        NovelAdHelper.reportHijackAd("adcontenterror");
        NovelAdHelper.reportAdRequestTime(adsByPosition);
    }

    @Override
    public void onResult(Object result) {
        // Any result type other than AdInfo throws ClassCastException here, so neither the
        // consumer nor any report runs.
        AdInfo adInfo = (AdInfo) result;
        successHandler.accept(adInfo);
        NovelAdHelper.reportHijackAd("adsuccess");
        NovelAdHelper.reportAdRequestTime(adsByPosition);
    }

    public RewardAdLoadListener(NovelAdRepository host, AdAction action, UnionFlowWrapper adsByPosition, AdConsumer successHandler) {
        this.action = action;
        this.adsByPosition = adsByPosition;
        this.successHandler = successHandler;
    }
}
