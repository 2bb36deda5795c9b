package com.baidu.searchbox.novel.ad.video.hv;

import android.content.Context;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

/**
 * The player of the detail page's horizontal ad video (see NovelBaseVideoPlayer).
 */
public class NovelAdHvPlayer extends NovelBaseVideoPlayer {

    public NovelAdHvPlayer(Context context) {
        super(context);
    }
}
