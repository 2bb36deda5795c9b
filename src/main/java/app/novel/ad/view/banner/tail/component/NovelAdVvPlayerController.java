package app.novel.ad.view.banner.tail.component;

import app.novel.model.AdItem;
import app.model.data.ItemFlags;
import android.view.View;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import app.reader.stat.AdActionType;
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

    public void bindAdView(AdItem adItem, NovelAdRootView novelAdRootView, String text, ItemFlags itemFlags) {
    }

    public static void reportEvent(AdActionType adActionType) {
    }

    public void startPlayback(AdItem adItem, String text) {
    }

    public void startPlayback(AdItem adItem, View view) {
    }

    public void unbind(AdItem adItem, String text) {
    }
    public boolean flag;

    public NovelAdVvPlayerController(boolean flag) {
        this.flag = flag;
    }
}
