package app.novel.ad.reader.view.video.click.listener;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.banner.AdCallback;

public class ReaderTtsHolder implements AdCallback {
    /**
     * The video view argument is not kept; the callback holds no state.
     */
    public ReaderTtsHolder(NovelAdJiliVideoView manager) {
    }


}
