/*
 * When an ad video's payload request succeeds, asks NovelDataManager to fetch the novel's detail
 * for the activity's novel id. It passes the activity's trace log and cuid and a
 * NovelDetailCallback bound to this callback.
 */
package novel.ad.request;


import reader.preload.Payload;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.video.NovelAdVideoActivity;
import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.image.cache2.RequestCallback;

public class VideoAdCallback implements RequestCallback {
    public final NovelAdVideoActivity activity;

    public VideoAdCallback(NovelAdVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onSuccess(Object result) {
        NovelAdVideoView.Payload payload = (NovelAdVideoView.Payload) result;
        // The current time in whole seconds since the epoch, passed as fetchNovelDetail's second
        // argument.
        int network = (int) (System.currentTimeMillis() / 1000);
        // The fetch runs only when trace log and cuid are non-empty and the novel id is not 0;
        // otherwise success does nothing.
        if (!TextUtils.isEmpty(NovelAdVideoActivity.getTraceLog(this.activity)) && !TextUtils.isEmpty(NovelAdVideoActivity.getCuid(this.activity)) && NovelAdVideoActivity.getNovelId(this.activity) != 0) {
            NovelDataManager.getInstance().fetchNovelDetail(NovelAdVideoActivity.getNovelId(this.activity), network, NovelAdVideoActivity.getTraceLog(this.activity), NovelAdVideoActivity.getCuid(this.activity), new NovelDetailCallback(this));
        }
    }
}
