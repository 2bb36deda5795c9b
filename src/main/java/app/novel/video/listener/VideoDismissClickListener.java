/*
 * Handles a click that dismisses the ad video view's dialog. It resumes the video player if one
 * exists, then reports an unback click built from the view's ad data and stat extra.
 */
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
        // The dialog is dismissed before any null check, so the view's dialog must exist.
        NovelAdVideoView.getDialog(videoView).dismiss();
        if (NovelAdVideoView.getVideoPlayer(videoView) != null) {
            NovelAdVideoView.getVideoPlayer(videoView).resume();
        }
        // Without ad data nothing is reported, but the dialog is already closed and playback
        // resumed.
        if (NovelAdVideoView.getAdData(videoView) == null) {
            return;
        }
        NovelUtils.reportUnbackClick(NovelAdVideoView.getAdData(videoView).n, videoView.getStatValue(
                NovelAdVideoView.getAdData(videoView)), NovelAdVideoView.getAdData(videoView).l, NovelAdVideoView.getStatExtra(videoView));
    }
}
