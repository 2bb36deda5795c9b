/*
 * Turns the result of a video-info request into an event posted through AdEventTracker, building
 * each event as an inner-class instance bound to the held activity.
 */
package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import novel.ad.request.NovelVideoInfo;
import app.novel.core.biz.module.ad.VideoInfoCallback;
import app.novel.ad.view.tracking.event.AdEventTracker;

public class AdVideoEventCallback implements VideoInfoCallback<NovelVideoInfo> {
    public final NovelAdJiliVideoActivity activity;

    public AdVideoEventCallback(NovelAdJiliVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String s) {
        // The error text is dropped; a VideoEvent built with null stands for the failure.
        AdEventTracker.post(activity.new VideoEvent(null));
    }

    @Override
    public void onSuccess(NovelVideoInfo data) {
        AdEventTracker.post(activity.new VideoInfoEvent(data));
    }
}
