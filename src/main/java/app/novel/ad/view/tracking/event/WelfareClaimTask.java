/*
 * Each execute uses up one of the shared AdRewardSession.remainingCount claims and asks
 * NovelAdRepository to load a TTS reward ad, passing this task into both callback wrappers.
 * onResult then opens the reward video activity with the loaded AdInfo. When no claims remain or
 * no ad arrives, a toast helper carrying the "welfare gone" message is built instead.
 */
package app.novel.ad.view.tracking.event;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import bridge.impl.NovelSdk;
import app.ads.NovelAdRepository;
import app.novel.sync.AdTaskHolder.NovelActivityUtils;
import app.novel.sync.AdTaskHolder.ResultListener;
import app.toast.ui.ToastHelper;
import novel.ad.request.AdInfo;

/**
 * 福利领取任务
 */
public final class WelfareClaimTask implements ResultListener {

    @Override
    public void execute() {
        // Example: with remainingCount at 1, the first call drops it to 0 and loads an ad, and the
        // second call only builds the toast.
        if (AdRewardSession.remainingCount > 0) {
            AdRewardSession.remainingCount = AdRewardSession.remainingCount - 1;
            NovelAdRepository.instance.loadTtsReward(new AsyncTasks(this), new AdRequestParams(this));
        } else {
            ToastHelper.makeText(NovelSdk.getContext(), "本次福利已抢光，请再试一次")
                    .setCancelable(false);
        }
    }

    @Override
    public void onResult(Object result) {
        AdInfo adInfo = (AdInfo) result;
        if (adInfo != null) {
            // videoType and the source extra both carry the same value, 4000.
            adInfo.videoType = 4000;
            Intent novelEncourageVideoIntent = new Intent(NovelSdk.getContext(), NovelAdJiliVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            novelEncourageVideoIntent.putExtra("no_ad_invoke_encourage_video_data_info", adInfo);
            novelEncourageVideoIntent.putExtra("source_invoke_encourage_video", 4000);
            NovelActivityUtils.startActivity(NovelSdk.getContext(), novelEncourageVideoIntent);
        } else {
            ToastHelper.makeText(NovelSdk.getContext(), "本次福利已抢光，请再试一次")
                    .setCancelable(false);
        }
    }
}
