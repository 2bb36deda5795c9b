package app.novel.ad.view.banner.tail.component;

import app.novel.ad.view.banner.tail.component.model.AsyncTasks;
import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;
public class NovelAdVvPlayerController {

    public static String currentAd;
    public static String currentSlot;
    public static String currentView;
    public static AsyncTasks playState;
    public static NovelAdVvPlayer player;
    public String view;
    public static boolean playerMuted;

    public static void setPlayerMuted(boolean value) {
        playerMuted = value;
    }


}
