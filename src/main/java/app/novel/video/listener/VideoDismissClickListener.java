package app.novel.video.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.novel.util.NovelUtils;

public class VideoDismissClickListener implements View.OnClickListener {

    public final NovelAdVideoView videoView;

    public VideoDismissClickListener(NovelAdVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so it happens even when the report below is skipped.
        NovelAdVideoView.gUfEĐgUfEͨĐ(videoView).dismiss();
        // Called only when present; a null value here is skipped without error.
        if (NovelAdVideoView.HwwT4ęHwwT4Դę(videoView) != null) {
            NovelAdVideoView.HwwT4ęHwwT4Դę(videoView).resume();
        }
        // With a null value nothing is reported, but the dismissal above has already run.
        if (NovelAdVideoView.PcgqOėPcgqOབė(videoView) == null) {
            return;
        }
        NovelUtils.reportUnbackClick(NovelAdVideoView.PcgqOėPcgqOབė(videoView).n, videoView.r352BHĂr352BHՖĂ(
                NovelAdVideoView.PcgqOėPcgqOབė(videoView)), NovelAdVideoView.PcgqOėPcgqOབė(videoView).l, NovelAdVideoView.NsG4kĜNsG4kণĜ(videoView));
    }
}
