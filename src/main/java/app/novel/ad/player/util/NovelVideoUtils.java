package app.novel.ad.player.util;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
public class NovelVideoUtils {

    public static void isVideoPlayerSupported(NovelBaseVideoPlayer novelBaseVideoPlayer) {
    }
}
