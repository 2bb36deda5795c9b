/*
 * Drives the single-voice TTS reward ad using RewardState's shared count and handler. execute
 * spends one remainingCount attempt per loadTtsReward call. A loaded ad returns through
 * RewardGrantAdapter to onResult, while a failure returns through RewardFailCallback to execute,
 * so retries continue until the count reaches zero.
 */
package ad.reward;

import android.content.Intent;

import app.novel.reader.NetworkUtils2;
import app.novel.sync.AdTaskHolder;
import app.reader.chapter.PlayState;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;
import app.toast.ui.ToastHelper;
import bridge.impl.NovelSdk;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import novel.ad.request.AdInfo;

public final class RewardVideoCallback implements AdTaskHolder.ResultListener {

    @Override
    public void execute() {
        // Each retry lowers the count first, so a count of 1 allows exactly one load before the
        // toast.
        if (RewardState.remainingCount > 0) {
            RewardState.remainingCount--;

            NetworkUtils2.NovelAdRepository.instance.loadTtsReward(
                    new RewardGrantAdapter(this),
                    new RewardFailCallback(this)
            );
        } else {
            ToastHelper.makeToast(NovelSdk.getContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }

    @Override
    public void onResult(Object result) {
        AdInfo adInfo = (AdInfo) result;
        if (adInfo != null) {
            // The type 6000 and the matching source extra tell this reward apart from the
            // multi-role one, which uses 7000.
            adInfo.videoType = 6000;

            Intent intent = new Intent(NovelSdk.getContext(), NovelAdJiliVideoActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("no_ad_invoke_encourage_video_data_info", adInfo);
            intent.putExtra("source_invoke_encourage_video", 6000);
            AdTaskHolder.NovelActivityUtils.startActivity(NovelSdk.getContext(), intent);

            // Paused playback is stopped fully once the reward video opens; playback in any other
            // state is left as it is.
            if (ReaderState.getInstance().state == PlayState.PAUSE_PLAYING) {
                ReaderManager.getInstance().stopAndNotify();
            }
        } else {
            ToastHelper.makeToast(NovelSdk.getContext(), "本次福利已抢光，请再试一次").show(false);
        }
    }
}
