/*
 * Handles a confirm click on a dialog. It dismisses the dialog and, if a listener is set, reports
 * a show event. It then starts one of two repository ad loads, passing in delegates built around a
 * reward holder's result listener. The autoLoad flag, fixed at construction, decides which load
 * runs.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import app.novel.ad.BuildConfig;
import app.novel.ad.request.AdInfo;
import app.novel.ad.view.reward.load.callback.RewardAdHolder;
import app.novel.ad.view.tracking.event.DbTask;
import app.novel.model.AdListener;
import app.novel.sync.AdTaskHolder;

public final class AdAutoLoader {
    public final AdListener listener;
    public final boolean autoLoad;

    public AdAutoLoader(AdListener listener, boolean autoLoad) {
        this.listener = listener;
        this.autoLoad = autoLoad;
    }

    public final void onConfirm(Object dialogObject, Object viewObject) {
        Dialog dialog = (Dialog) dialogObject;
        View view = (View) viewObject;
        dialog.dismiss();
        if (this.listener != null) {
            // The report depends only on the listener being non-null; the listener is not
            // otherwise used here.
            DbTask.report(BuildConfig.AdStatParams.buildParams(true), "show", "afd", "1086", "addetailurl", null, "encourage");
        }
        RewardAdHolder rewardAdHolder = new RewardAdHolder();
        AdTaskHolder.ResultListener<AdInfo> resultListener = rewardAdHolder.resultListener;
        // A null result listener means no load starts at all, so the click only dismisses the
        // dialog and reports.
        if (resultListener != null) {
            // True loads a chapter-end ad; false loads reward ads instead.
            if (this.autoLoad) {
                NovelAdRepository.instance.loadChapterEndAd(new AdSuccessConsumer(this, resultListener), new AdLoadDelegate(this, resultListener));
            } else {
                NovelAdRepository.instance.loadRewardAds(new AdSuccessForwarder(this, resultListener), new AdStartDelegate(this, resultListener));
            }
        }
    }

}
