package app.novel.ad.reader.view.video.click.listener;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.banner.AdCallback;

/**
 * The reward video's player events: the video played to its end (the reward is earned: closing the page
 * no longer asks), or it failed (the error view shows).
 */
public class ReaderTtsHolder implements AdCallback {
    public final NovelAdJiliVideoView view;

    public ReaderTtsHolder(NovelAdJiliVideoView manager) {
        this.view = manager;
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdDismiss() {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onError(int error) {
        view.showErrorView();
    }

    /** The video reached its end. */
    @Override
    public void onSuccess() {
        view.tipsShown = true;
    }
}
