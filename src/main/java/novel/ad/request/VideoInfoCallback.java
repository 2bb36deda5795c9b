/*
 * Hands a video info result to the activity by posting, through TaskRunner, either an
 * InfoSuccessTask with the NovelVideoInfo or an InfoErrorTask; the error message is not passed on.
 */
package novel.ad.request;

import com.baidu.searchbox.discovery.novel.video.NovelAdVideoActivity;

import app.common.thread.TaskRunner;

public class VideoInfoCallback implements DataCallback {
    public final NovelAdVideoActivity activity;

    @Override
    public void onSuccess(Object data) {
        TaskRunner.post(this.activity.new InfoSuccessTask((NovelVideoInfo) data));
    }

    public VideoInfoCallback(NovelAdVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onError(String msg) {
        TaskRunner.post(this.activity.new InfoErrorTask(null));
    }
}
