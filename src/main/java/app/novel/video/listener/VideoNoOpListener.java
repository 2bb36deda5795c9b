/*
 * AdHolder.AdClickListener that ignores the given video view and declares no members of its own.
 */
package app.novel.video.listener;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.novel.ad.AdHolder;

public class VideoNoOpListener implements AdHolder.AdClickListener {
    public VideoNoOpListener(NovelAdVideoView videoView) {
    }
}
