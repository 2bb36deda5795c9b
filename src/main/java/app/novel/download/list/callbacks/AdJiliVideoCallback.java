/*
 * Reacts to an event from the ad video view by reporting a reward to the data manager. The reward
 * id, extra data and type are read from the video activity through its static getters. The
 * report's response goes to a NoOpCallback, which discards it.
 */
package app.novel.download.list.callbacks;

import android.text.TextUtils;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.image.cache2.RequestCallback;
import novel.ad.request.NovelDataManager;

public class AdJiliVideoCallback implements RequestCallback {

    public final NovelAdJiliVideoActivity activity;

    public AdJiliVideoCallback(NovelAdJiliVideoActivity novelAdJiliVideoActivity) {
        activity = novelAdJiliVideoActivity;
    }

    @Override
    public void onEvent(Object obj) {
        NovelAdJiliVideoView.AdEventHolder adEventHolder = (NovelAdJiliVideoView.AdEventHolder) obj;
        // Current time in whole seconds, cut down from milliseconds by integer division before the
        // int cast.
        int currentTimeMillis = (int) (System.currentTimeMillis() / 1000);
        // A reward is reported only when the id and the extra are both non-empty and the type is
        // nonzero; otherwise the event is dropped.
        if (!TextUtils.isEmpty(NovelAdJiliVideoActivity.getRewardId(activity)) && !TextUtils.isEmpty(NovelAdJiliVideoActivity.getRewardExtra(activity)) && NovelAdJiliVideoActivity.getRewardType(activity) != 0) {
            NovelDataManager.getInstance().reportReward(NovelAdJiliVideoActivity.getRewardType(activity), currentTimeMillis, NovelAdJiliVideoActivity.getRewardId(activity), NovelAdJiliVideoActivity.getRewardExtra(activity), new NoOpCallback(this));
        }
    }
}
