/*
 * Drives the multi-role TTS reward ad through a retry loop. execute spends one
 * AdRewardState.remainingCount attempt per ad request. A loaded ad comes back through
 * AdRewardAdapter to AdRewardState.adRewardHandler.onResult, while a failed load goes through
 * AdRewardFailRunner back into execute.
 */
package ad.reward;

import android.content.Intent;

import app.novel.reader.NetworkUtils2;
import app.novel.sync.AdTaskHolder;
import app.toast.ui.ToastHelper;
import bridge.impl.NovelSdk;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import novel.ad.request.AdInfo;

public final class RewardResultListener implements AdTaskHolder.ResultListener {

    @Override
    public void execute() {
        // With a count of 2, two loads are attempted; if both fail, the third execute shows the
        // "sold out" toast.
        if (AdRewardState.remainingCount > 0) {

            AdRewardState.remainingCount--;

            NetworkUtils2.NovelAdRepository.instance.loadTtsMultiRolesReward(
                    new AdRewardAdapter(this),
                    new AdRewardFailRunner(this)
            );
        } else {
            ToastHelper.makeToast(NovelSdk.getContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }

    @Override
    public void onResult(Object result) {

        AdInfo adInfo = (AdInfo) result;
        // A null ad also shows the toast, with no further retry.
        if (adInfo != null) {
            adInfo.videoType = 7000;

            Intent intent = new Intent(NovelSdk.getContext(), NovelAdJiliVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The reward video activity reads the ad and its source from these extras, both tagged
            // 7000.
            intent.putExtra("no_ad_invoke_encourage_video_data_info", adInfo);
            intent.putExtra("source_invoke_encourage_video", 7000);

            AdTaskHolder.NovelActivityUtils.startActivity(NovelSdk.getContext(), intent);
        } else {
            ToastHelper.makeToast(NovelSdk.getContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }
}
