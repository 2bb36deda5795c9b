/*
 * Drives the reward-video flow for one AdCardModel. execute spends one attempt from the model's
 * adListener counter to load an ad, choosing chapter-end ads when showDetail is set and reward ads
 * otherwise. It passes forwarders that hand the loaded AdInfo to the model's cardHolder. onResult,
 * also reached through accept, opens NovelAdJiliVideoActivity for a non-null ad. Once no attempt
 * remains, the counter is reset to its total and a failure toast shows.
 */
package callback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.ads.NovelAdRepository;
import app.novel.model.AdListener;
import app.novel.utils.NovelActivityUtils;
import app.novel.utils.ResultListener;
import novel.ad.request.AdInfo;
import app.toast.ui.ToastHelper;
import novel.sdk.core.ad.tracking.event.EventSender;
import bridge.impl.NovelSdk;

public class AdRewardSession
    implements ResultListener<AdInfo> {

  public final AdCardModel listener;

  @Override  // app.novel.utils.ResultListener
  public void onResult(AdInfo adInfo) {
    // If the video activity is already in front, nothing happens, not even the toast.
    Activity activity = EventSender.currentActivity();
    if (activity == null
        || !TextUtils.equals(activity.getClass().getName(),
        NovelAdJiliVideoActivity.class.getName())) {
      if (adInfo != null) {
        Intent intent = new Intent(NovelSdk.getAppContext(),
            NovelAdJiliVideoActivity.class);
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("no_ad_invoke_encourage_video_data_info", adInfo);
        intent.putExtra("source_invoke_encourage_video", 2000);
        NovelActivityUtils.startActivity(NovelSdk.getAppContext(),
            intent);
        return;
      }
      ToastHelper.showToast(NovelSdk.getAppContext(), com.example.novelaarmerge.R.string.novel_ad_video_parse_fail).loading(false);
    }
  }

  @Override  // app.novel.utils.ResultListener
  public void execute() {
    // Retry while attempts remain; otherwise reset the counter and show a failure toast.
    AdListener adListener = listener.adListener;
    boolean flag = adListener != null && adListener.remaining > 0;
    if (flag) {
      // Example: with remaining 2 and total 2, the first two calls load at 1 and then 0; the third
      // finds 0, resets to 2 and toasts.
      adListener.remaining = --adListener.remaining;
      if (listener.showDetail) {
        NovelAdRepository.instance.loadChapterEndAd(new RetryResultForwarder(this),
            new AdCardDismisser(this));
      } else {
        NovelAdRepository.instance.loadRewardAds(new OuterResultForwarder(this),
            new AdCardRefresher(this));
      }
    } else {
      if (adListener != null) {
        adListener.remaining = adListener.total;
      }
      ToastHelper.showToast(NovelSdk.getAppContext(), com.example.novelaarmerge.R.string.novel_ad_video_parse_fail).loading(false);
    }
  }

  public AdRewardSession(AdCardModel adCardModel) {
    // Both fields hold the same model.
    listener = adCardModel;
    primaryListener = adCardModel;
  }

  /** A loaded ad (from a forwarder): opens its video page as onResult does. */
  public void accept(AdInfo adInfo) {
    onResult(adInfo);
  }

  /** The entry this session belongs to (the dismiss / refresh actions retry through its loading). */
  public final AdCardModel primaryListener;
}
