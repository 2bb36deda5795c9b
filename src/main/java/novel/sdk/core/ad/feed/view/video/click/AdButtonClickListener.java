/*
 * Click listener that forwards every click on its view to the wrapped video view's handleAdClick
 * with the BUTTON action type, and sends no statistics itself.
 */
package novel.sdk.core.ad.feed.view.video.click;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.reader.stat.AdActionType;

public class AdButtonClickListener implements View.OnClickListener {
    public final NovelAdJiliVideoView videoView;

    public AdButtonClickListener(NovelAdJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.handleAdClick(AdActionType.BUTTON);
    }
}
