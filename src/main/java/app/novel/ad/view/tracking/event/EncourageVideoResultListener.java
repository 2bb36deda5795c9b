/*
 * Runs the encourage-video reward. execute uses one of the attempts counted in
 * ActivityLauncher.count to request a TTS multi-role reward ad. onResult opens the reward video
 * activity with the ad it receives. When no attempts remain or no ad arrives, the same fixed toast
 * is shown.
 */
package app.novel.ad.view.tracking.event;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import bridge.impl.NovelSdk;
import novel.ad.request.AdInfo;
import app.novel.reader.NetworkUtils2;
import app.novel.sync.AdTaskHolder;
import app.toast.ui.ToastHelper;

/**
 * Callback for the encourage-video ad result.
 */
public final class EncourageVideoResultListener implements AdTaskHolder.ResultListener {

    @Override
    public void execute() {
        if (ActivityLauncher.count > 0) {
            ActivityLauncher.count--;
            // On success the result comes back through AdCardHolder, which calls onResult on
            // ActivityLauncher.listener. With count at 2, two calls load ads and the third shows
            // the toast.
            NetworkUtils2.NovelAdRepository.instance.loadTtsMultiRolesReward(new AdCardHolder(this), new BannerAdContainerView(this));
        } else {
            ToastHelper.create(NovelSdk.getContext(),
                    "\u672c\u6b21\u798F\u5229\u5DF2\u62A2\u5149\uFF0C\u8BF7\u518D\u8BD5\u4E00\u6B21")
                    .show(false);
        }
    }

    @Override
    public void onResult(Object obj) {
        AdInfo info = (AdInfo) obj;
        if (info != null) {
            // The same value 5000 is written to the ad's videoType and to the intent's source
            // extra.
            info.videoType = 5000;
            final Intent intent = new Intent(NovelSdk.getContext(),
                    NovelAdJiliVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("no_ad_invoke_encourage_video_data_info",
                    info);
            intent.putExtra("source_invoke_encourage_video", 5000);
            AdTaskHolder.NovelActivityUtils.startActivity(NovelSdk.getContext(), intent);
        } else {
            ToastHelper.create(NovelSdk.getContext(),
                    "\u672c\u6b21\u798F\u5229\u5DF2\u62A2\u5149\uFF0C\u8BF7\u518D\u8BD5\u4E00\u6B21")
                    .show(false);
        }
    }
}
